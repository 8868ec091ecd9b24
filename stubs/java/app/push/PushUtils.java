package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import cn.jpush.android.service.OPushCallback;
import messagelog.MessageLogger;
import pushclient.OppoPushManager;

/** Stand-in for the HeyTap push SDK's static API (HeytapPushManager): init, register, callkit support. */
public class PushUtils {
    public static void init(Context context) {
        OppoPushManager.client.pushManager = context.getApplicationContext();
    }

    /**
     * Registers the app with the HeyTap push service, which answers the callback after this call
     * returns: -1 on a phone without it; else 0 and the register id the push server assigns (made
     * once and kept on this device). The app key and secret are taken as given.
     */
    public static void register2(Context context, String appKey, String appSecret, OPushCallback callback) {
        OppoPushManager client = OppoPushManager.client;
        client.appKey = appKey;
        client.appSecret = appSecret;
        client.callback = callback;
        if (!client.isSupported(context)) {
            callback.onRegister(-1, null);
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("mcs_push", Context.MODE_PRIVATE);
        new Handler(Looper.getMainLooper()).post(() -> {
            String regId = prefs.getString("register_id", null);
            if (regId == null) {
                regId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("register_id", regId).apply();
            }
            client.regId = regId;
            MessageLogger.info("mcssdk---", "registered, register id " + regId);
            callback.onRegister(0, regId);
        });
    }

    public static boolean isSupportCallkit(Context context) {
        return OppoPushManager.client.isSupported(context);
    }
}

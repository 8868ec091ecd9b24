package app.push;

import android.content.Context;

import cn.jpush.android.service.OPushCallback;
import pushclient.OppoPushManager;

/** Stand-in for the HeyTap push SDK's static API (HeytapPushManager): init, register, callkit support. */
public class PushUtils {
    public static void init(Context context) {
        OppoPushManager.client.pushManager = context.getApplicationContext();
    }

    public static void register2(Context context, String appKey, String appSecret, OPushCallback callback) {
        OppoPushManager client = OppoPushManager.client;
        client.appKey = appKey;
        client.appSecret = appSecret;
        client.callback = callback;
        if (!client.isSupported(context)) {
            callback.onRegister(-1, null);
        }
    }

    public static boolean isSupportCallkit(Context context) {
        return OppoPushManager.client.isSupported(context);
    }
}

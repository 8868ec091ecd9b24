package cn.jpush.android.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Properties;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.thirdpush.oppo.helper.OPushHelper;
import cn.jpush.android.thirdpush.vivo.helper.VivoPushHelper;

/**
 * Stand-in for the JPush SDK's JPushInterface. init registers the app (once privacy auth is
 * granted): the registration id is made and kept on this device, as the push server would assign
 * it, and handed to the app's JPushMessageReceiver (found by its RECEIVER_MESSAGE intent filter)
 * as onRegister, after init returns; then the vendor channels (vivo, OPPO) are registered with
 * the credentials of the vendor settings file. What the push server delivers arrives through the
 * app's JCommonService (see there).
 */
public class JPushInterface {
    public static final String ACTION_RECEIVER_MESSAGE = "cn.jpush.android.intent.RECEIVER_MESSAGE";
    public static final String EXTRA_EVENT = "cn.jpush.android.EVENT";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    static final String TAG = "JPush";
    static final String PREFS = "cn.jpush.android.prefs";
    public static final String VENDOR_SETTINGS_PROPERTY = "push.vendor";

    static volatile boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        final Context appContext = context.getApplicationContext();
        if (!JCollectionAuth.getAuth(appContext)) {
            Log.w(TAG, "init skipped: JCollectionAuth not granted");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                if (prefs.getString("registration_id", "").length() == 0) {
                    String registrationId = newRegistrationId();
                    prefs.edit().putString("registration_id", registrationId).apply();
                    Log.i(TAG, "registered, registration id " + registrationId);
                    Intent event = new Intent(ACTION_RECEIVER_MESSAGE).putExtra(EXTRA_EVENT, "register")
                            .putExtra(EXTRA_REGISTRATION_ID, registrationId);
                    deliver(appContext, event);
                }
                registerVendorChannels(appContext);
            }
        });
    }

    /**
     * The vendor channels' start, as the SDK calls its bundled plugins at init; each plugin checks
     * the phone's maker itself. Their app credentials come from the vendor settings file.
     */
    static void registerVendorChannels(Context context) {
        Bundle config = vendorConfig();
        try {
            VivoPushHelper.register(context, config);
        } catch (RuntimeException e) {
            Log.w(TAG, "vivo channel not registered", e);
        }
        try {
            OPushHelper.register(context, config);
        } catch (RuntimeException e) {
            Log.w(TAG, "oppo channel not registered", e);
        }
    }

    /** Each key = value of the vendor settings file (-Dpush.vendor, else stubs/push/vendor.properties). */
    static Bundle vendorConfig() {
        String path = System.getProperty(VENDOR_SETTINGS_PROPERTY, "stubs/push/vendor.properties");
        Properties settings = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            settings.load(in);
        } catch (IOException e) {
            Log.w(TAG, "vendor push settings not readable: " + path);
        }
        Bundle config = new Bundle();
        for (String key : settings.stringPropertyNames()) {
            config.putString(key, settings.getProperty(key).trim());
        }
        return config;
    }

    /** "" until the app is registered. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("registration_id", "");
    }

    /** Push is stopped while privacy auth is withdrawn. */
    public static boolean isPushStopped(Context context) {
        return !JCollectionAuth.getAuth(context);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        Log.i(TAG, "alias set, sequence " + sequence);
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("alias").apply();
        Log.i(TAG, "alias deleted, sequence " + sequence);
    }

    public static String getAlias(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("alias", null);
    }

    private static String newRegistrationId() {
        byte[] bytes = new byte[10];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 255));
        }
        return sb.substring(0, 19);
    }

    /** The event made explicit for the app's receiver, or null when the app declares none. */
    public static Intent toReceiver(Context context, Intent event) {
        Intent query = new Intent(ACTION_RECEIVER_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(query, 0);
        if (receivers == null || receivers.isEmpty()) {
            Log.w(TAG, "no JPushMessageReceiver declared");
            return null;
        }
        return new Intent(event).setComponent(new ComponentName(context.getPackageName(), receivers.get(0).activityInfo.name));
    }

    public static void deliver(Context context, Intent event) {
        Intent intent = toReceiver(context, event);
        if (intent != null) {
            context.sendBroadcast(intent);
        }
    }
}

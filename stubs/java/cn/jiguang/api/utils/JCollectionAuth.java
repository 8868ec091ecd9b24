package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Stand-in for the JCore SDK's privacy switch JCollectionAuth: the switches are kept in the SDK's
 * preferences; JPushInterface.init registers nothing until setAuth(context, true).
 */
public class JCollectionAuth {
    static final String PREFS = "cn.jiguang.sdk.prefs";

    public static void setAuth(Context context, boolean auth) {
        prefs(context).putBoolean("auth", auth).apply();
    }

    public static boolean getAuth(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("auth", false);
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
        prefs(context).putBoolean("auto_wakeup", enable).apply();
    }

    public static void enableDynamicLoad(Context context, boolean enable) {
        prefs(context).putBoolean("dynamic_load", enable).apply();
    }

    private static android.content.SharedPreferences.Editor prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
    }
}

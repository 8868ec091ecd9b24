package cn.jpush.android.cache;

import android.content.Context;

/** Stand-in for the JPush SDK's preference access through Keys. */
public class Sp {
    private static final String PREFS = "cn.jpush.android.prefs";

    public static String get(Context context, Key<String> key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key.name, key.defaultValue);
    }

    public static void set(Context context, Key<String> key) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key.name, key.value).apply();
    }
}

package cn.jiguang.commons.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for JCommon's preference store: the SDK's jcommon preferences once init has given a context. */
public final class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();
    private volatile SharedPreferences prefs;

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.prefs = context.getSharedPreferences("cn.jiguang.commons", Context.MODE_PRIVATE);
        FileStore.dir = new java.io.File(context.getFilesDir(), "jcommon");
    }

    private SharedPreferences prefs() {
        if (prefs == null) {
            throw new IllegalStateException("PreferenceStore not initialized");
        }
        return prefs;
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}

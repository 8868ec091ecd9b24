package util;

import android.content.Context;
import android.content.SharedPreferences;

import setting.PushSetting;

/** Stand-in for the vivo push client SDK's cache: values in com.vivo.push.cache preferences. */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return PushPrefs.getInstance(PushSetting.contextHolder.context).context.getSharedPreferences("com.vivo.push.cache", Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}

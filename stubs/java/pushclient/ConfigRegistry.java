package pushclient;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the MiPush SDK's app registration store: the pause flag and the app's id and secret, kept in
 * mipush preferences (also named client. and pushinfo.ConfigRegistry).
 */
public class ConfigRegistry {
    private static volatile ConfigRegistry instance;

    private final SharedPreferences prefs;
    public final Object appInfo;

    private ConfigRegistry(Context context) {
        prefs = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        appInfo = new PushAppInfo(prefs.getString("appId", null), prefs.getString("appSecret", null));
    }

    public static ConfigRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigRegistry.class) {
                if (instance == null) {
                    instance = new ConfigRegistry(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void setPushPaused(boolean paused) {
        prefs.edit().putBoolean("paused", paused).apply();
    }

    public String getRegId() {
        return prefs.getString("regId", null);
    }

    public boolean isPushPaused() {
        return prefs.getBoolean("paused", false);
    }
}

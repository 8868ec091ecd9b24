package pushclient;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the MiPush SDK's app registration store: the pause flag, kept in mipush preferences. */
public class ConfigRegistry {
    private static volatile ConfigRegistry instance;

    private final SharedPreferences prefs;

    private ConfigRegistry(Context context) {
        prefs = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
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

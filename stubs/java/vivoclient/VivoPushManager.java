package vivoclient;

import android.content.Context;
import android.os.Build;

import store.PushStore;

/**
 * Stand-in for the vivo push client SDK's push manager: supported on vivo devices; the reg id is
 * the client token a bind result stored (APP_TOKEN in the SDK's store).
 */
public class VivoPushManager {
    private static VivoPushManager instance;

    public final Context context;
    public VivoPushConfig config;
    public StateListener stateListener;

    private VivoPushManager(Context context) {
        this.context = context;
    }

    public static synchronized VivoPushManager getInstance(Context context) {
        if (instance == null) {
            instance = new VivoPushManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isSupported() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void setConfig(VivoPushConfig config) {
        this.config = config;
        if (stateListener != null) {
            stateListener.onStateChanged(config.enablePush ? 0 : 1);
        }
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    /** The vivo app id and key that VivoPushHelper saved. */
    public static String getAppId() {
        return instance == null ? null : instance.context.getSharedPreferences("com.vivo.push_preferences.appconfig_v1", Context.MODE_PRIVATE).getString("APP_APPID", null);
    }

    public static String getAppKey() {
        return instance == null ? null : instance.context.getSharedPreferences("com.vivo.push_preferences.appconfig_v1", Context.MODE_PRIVATE).getString("APP_APIKEY", null);
    }

    public String getRegId() {
        return new PushStore(context).prefs.getString("APP_TOKEN", null);
    }
}

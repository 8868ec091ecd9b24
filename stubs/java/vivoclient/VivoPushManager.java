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

    public String getRegId() {
        return new PushStore(context).prefs.getString("APP_TOKEN", null);
    }
}

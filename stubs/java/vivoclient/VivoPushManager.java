package vivoclient;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import callback.PushCallback;
import client.PushClientManager;
import pushdispatch.PushCommandDispatcher;
import store.PushStore;

/**
 * Stand-in for the vivo push client SDK's push manager (PushClient): supported on vivo devices; the
 * reg id is the client token a bind result stored (APP_TOKEN in the SDK's store). A config that
 * enables push turns push on, after setConfig returns, as the client binds through the vivo system
 * push service: without that service (com.vivo.pushservice.action.RECEIVE) the state listener
 * gets 101 (system not supported); with it the push server's reg id (made once and kept, as the
 * server assigns it) goes to the app's vivo receiver as onReceiveRegId, and the listener gets 0.
 */
public class VivoPushManager {
    private static VivoPushManager instance;

    public final Context context;
    public VivoPushConfig config;
    public StateListener stateListener;

    private VivoPushManager(Context context) {
        this.context = context;
        PushClientManager.getInstance().context = context;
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
        if (config.enablePush) {
            new Handler(Looper.getMainLooper()).post(this::turnOnPush);
        } else if (stateListener != null) {
            stateListener.onStateChanged(1);
        }
    }

    void turnOnPush() {
        if (!isSupported() || !PushClientManager.getInstance().checkSupport()) {
            if (stateListener != null) {
                stateListener.onStateChanged(101);
            }
            return;
        }
        String regId = getRegId();
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            new PushStore(context).prefs.putString("APP_TOKEN", regId);
        }
        if (stateListener != null) {
            stateListener.onStateChanged(0);
        }
        PushCallback callback = PushCommandDispatcher.findCallback(context);
        if (callback != null) {
            callback.onReceiveRegId(context, regId);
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

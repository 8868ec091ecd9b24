package app.push.job;

import android.content.Context;

import app.push2.TimeProvider;

/**
 * Stand-in for the MiPush SDK's service registry: the client-report intervals in use (the defaults
 * until set) and the state of the long connection (0 until the service sets it).
 */
public class SdkRegistry {
    private static volatile SdkRegistry instance;
    public final Context context;
    public volatile TimeProvider timeProvider = new DefaultTimeProvider();
    public volatile int connectionState;

    private SdkRegistry(Context context) {
        this.context = context;
    }

    public static SdkRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkRegistry.class) {
                if (instance == null) {
                    instance = new SdkRegistry(context);
                }
            }
        }
        return instance;
    }

    public TimeProvider getTimeProvider() {
        return timeProvider;
    }

    public int getConnectionState() {
        return connectionState;
    }
}

// Stand-in for two SDK classes the code names SdkRegistry (neither available): the vivo push SDK's
// registration store (the push token the SDK got) and the MiPush SDK's service registry (the
// client-report intervals in use, the defaults until set, and the state of the long connection, 0
// until the service sets it, and its keep-alive manager).
package app.push.job;

import android.content.Context;

import app.push2.HeartbeatManager;
import app.push2.TimeProvider;

public class SdkRegistry {
    private static volatile SdkRegistry instance;
    public volatile String token;
    public volatile TimeProvider timeProvider = new DefaultTimeProvider();
    public volatile int connectionState;
    public final HeartbeatManager manager = new HeartbeatManager();

    public static SdkRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkRegistry.class) {
                if (instance == null) {
                    instance = new SdkRegistry();
                }
            }
        }
        return instance;
    }

    public String getToken() {
        return token;
    }

    public TimeProvider getTimeProvider() {
        return timeProvider;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public HeartbeatManager getManager() {
        return manager;
    }
}

package app.push2;

import android.content.Context;

/**
 * Stand-in for the MiPush SDK's OAID reader over the Huawei open-device-id service: the bind's connection,
 * the identifier read, and its status (2 once the read ended), with lock for a waiter.
 */
public class ConnectionState implements StateChecker {
    public final Context context;
    public ServiceConnector connection;
    public volatile String identifier;
    public volatile int status;
    public final Object lock = new Object();

    public ConnectionState(Context context) {
        this.context = context;
    }

    @Override
    public String getToken() {
        return identifier;
    }

    @Override
    public boolean isReady() {
        return status == 2 && identifier != null;
    }
}

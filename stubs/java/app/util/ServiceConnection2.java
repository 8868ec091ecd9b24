package app.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Stand-in for the Honor push SDK's AIDL service connection: a lost connection fails the client with 8002002. */
public class ServiceConnection2 implements ServiceConnection {
    public final PushConnectionClient client;

    public ServiceConnection2(PushConnectionClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.notifyFailed(ErrorCode.ERROR_SERVICE_DISCONNECTED.code);
    }
}

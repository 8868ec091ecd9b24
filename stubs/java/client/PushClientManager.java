package client;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the vivo push client SDK's client manager (also named vivoclient/pushclient.PushClientManager):
 * the commands the client sends back to the system push service are kept in sent; request results are logged.
 */
public class PushClientManager {
    private static final PushClientManager INSTANCE = new PushClientManager();

    public volatile android.content.Context context;
    public volatile boolean supported;
    public volatile boolean closed;
    public volatile String alias;
    public final List<PushCommand> sent = Collections.synchronizedList(new ArrayList<PushCommand>());

    public static PushClientManager getInstance() {
        return INSTANCE;
    }

    /** The system push service must be installed: some package must handle its RECEIVE action. */
    public boolean checkSupport() {
        return context != null && !context.getPackageManager().queryIntentServices(new android.content.Intent("com.vivo.pushservice.action.RECEIVE"), 0).isEmpty();
    }

    public void sendCommand(PushCommand command) {
        sent.add(command);
        Log.i("PushClientManager", "send command " + command);
    }

    public void releaseRequest(String packageName, int statusCode) {
        Log.i("PushClientManager", "request of " + packageName + " released, status " + statusCode);
    }

    public void completeRequest(String packageName, int statusCode, Object... results) {
        Log.i("PushClientManager", "request of " + packageName + " completed, status " + statusCode);
    }
}

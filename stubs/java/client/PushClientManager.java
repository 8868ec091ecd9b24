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
    public volatile String appKey;
    public volatile long lastSendTime;
    public volatile long lastRegTime;
    public volatile boolean useSdkFlag;
    public final List<app.pushmessage.PushMessage> sentMessages = Collections.synchronizedList(new ArrayList<app.pushmessage.PushMessage>());
    private final java.util.Map<String, app.pushclient.ResultHandler> handlers = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger requestIds = new java.util.concurrent.atomic.AtomicInteger();
    public volatile String alias;
    public final List<PushCommand> sent = Collections.synchronizedList(new ArrayList<PushCommand>());

    public static PushClientManager getInstance() {
        return INSTANCE;
    }

    /** The system push service must be installed: some package must handle its RECEIVE action. */
    public boolean checkSupport() {
        return context != null && !context.getPackageManager().queryIntentServices(new android.content.Intent("com.vivo.pushservice.action.RECEIVE"), 0).isEmpty();
    }

    /** Requests are sent at most every 2 seconds. */
    public static boolean isIntervalElapsed(long lastTime) {
        return lastTime == 0L || android.os.SystemClock.elapsedRealtime() - lastTime >= 2000L;
    }

    /** The SDK is ready once the system push service is there. */
    public boolean isSdkReady() {
        return supported;
    }

    public String registerHandler(app.pushclient.ResultHandler handler) {
        String requestId = String.valueOf(requestIds.incrementAndGet());
        handlers.put(requestId, handler);
        return requestId;
    }

    public void send(app.pushmessage.PushMessage message) {
        sentMessages.add(message);
        Log.i("PushClientManager", "send message " + message);
    }

    public void trackRequest(String requestId) {
        Log.i("PushClientManager", "waiting for request " + requestId + (handlers.containsKey(requestId) ? "" : " (no handler)"));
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

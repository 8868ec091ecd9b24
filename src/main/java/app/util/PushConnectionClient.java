/*
 * Tracks the binding to a remote push service and reports when it fails. setService moves the
 * death link from the old binder to the new one, so binderDied only fires for the service
 * currently held. A binder death, or any failure passed in from outside, goes through
 * notifyFailed, which clears the service, sets connectionState to 1 and hands the result code to
 * the listener. unbind releases the service connection through the shared context and drops it
 * even if unbinding throws.
 */
package app.util;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public final class PushConnectionClient implements IBinder.DeathRecipient {
    public ConnectionFailureListener listener;

    /**
     * Starts at 0, and notifyFailed is the only code here that changes it, setting it to 1.
     */
    public final AtomicInteger connectionState = new AtomicInteger(0);

    public PushService service;
    public ServiceConnection2 serviceConnection;

    public PushConnectionClient(ConnectionFailureListener listener){
        this.listener = listener;
    }

    public final void unbind() {
        Log.i("PushConnectionClient", "enter unbind");
        if (this.serviceConnection != null) {
            try {
                ServiceConnection2 aIDLSrvConnection = this.serviceConnection;
                Log.i("AIDLSrvConnection", "trying to unbind service.");
                ContextProvider.instance.getContext().unbindService(aIDLSrvConnection);
            } catch (Exception e) {
                Log.e("AIDLSrvConnection", "on unBind service exception:" + e.getMessage());
            }
            // The connection is cleared outside the try, so a failed unbind still leaves nothing
            // stale for a later call.
            this.serviceConnection = null;
        }
    }

    public final void notifyFailed(int result) {
        Log.i("PushConnectionClient", "notifyFailed result: " + result);
        setService(null);
        this.connectionState.set(1);
        ConnectionFailureListener connectionFailureListener = this.listener;
        if (connectionFailureListener != null) {
            ((ConnectionFailureHandler) connectionFailureListener).onConnectionFailed(result);
        }
    }

    public final void binderDied() {
        Log.i("PushConnectionClient", "binder died.");
        setService(null);
        notifyFailed(ErrorCode.ERROR_SERVICE_DISCONNECTED.code);
    }

    public final synchronized void setService(PushService pushService) {
        IInterface iInterface = this.service;
        if (iInterface != null) {
            iInterface.asBinder().unlinkToDeath(this, 0);
        }
        if (pushService != null) {
            IBinder asBinder = pushService.asBinder();
            try {
                asBinder.linkToDeath(this, 0);
            } catch (RemoteException e) {
                Log.e("PushConnectionClient", "link to death fail.");
            }
        }
        this.service = pushService;
    }
}

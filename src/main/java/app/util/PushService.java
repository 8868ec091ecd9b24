/*
 * Binder interface whose single call passes a push token request with its response object.
 */
package app.util;

import android.os.IInterface;
import android.os.RemoteException;

public interface PushService extends IInterface{
    void requestPushToken(PushRequest request, PushResponse response)
            throws RemoteException;
}

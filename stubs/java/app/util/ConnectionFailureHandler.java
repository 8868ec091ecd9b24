package app.util;

import android.util.Log;

/** Stand-in for the Honor push SDK's connection failure handler: records the last failure code. */
public class ConnectionFailureHandler implements ConnectionFailureListener {
    public volatile int lastFailure;

    public void onConnectionFailed(int result) {
        lastFailure = result;
        Log.i("HonorApiClient", "connection failed: " + result);
    }
}

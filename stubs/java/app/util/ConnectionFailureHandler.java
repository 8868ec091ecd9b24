package app.util;

import android.util.Log;

/**
 * Stand-in for the Honor push SDK's connection failure handler: records the failure code, and
 * handle() (run posted on the SDK's thread) reports it to the failed calls.
 */
public class ConnectionFailureHandler implements ConnectionFailureListener {
    public volatile int lastFailure;

    public void onConnectionFailed(int result) {
        lastFailure = result;
        Log.i("HonorApiClient", "connection failed: " + result);
    }

    public void handle() {
        Log.i("HonorApiClient", "handle connection failure: " + lastFailure);
    }
}

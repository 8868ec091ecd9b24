package app.pushclient;

import android.util.Log;

/** Stand-in for the vivo push client SDK's request result handler: the listener (may be null) and the result it got. */
public class ResultHandler {
    public final Object listener;
    public volatile int result = -1;

    public ResultHandler(Object listener) {
        this.listener = listener;
    }

    public void onResult(int code) {
        result = code;
        Log.i("ResultHandler", "result " + code);
    }
}

package app.push2;

import android.util.Log;

/** Stand-in for the MiPush SDK's outlined error-log helper: message plus throwable, under the tag. */
public final class LogHelper {
    public static void logError(String msg, Throwable t, String tag) {
        Log.e(tag, msg + t, t);
    }
}

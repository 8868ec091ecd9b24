package app.util;

import android.util.Log;

/** Stand-in for the Honor push SDK's error log helper. */
public final class ErrorLogger {
    public static void logError(String tag, String method, Throwable e) {
        Log.e(tag, method + " failed: " + e.getMessage(), e);
    }
}

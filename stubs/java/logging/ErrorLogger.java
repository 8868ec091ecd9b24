package logging;

import android.util.Log;

/** Stand-in for the build's outlined error-log helpers: message plus throwable, under the tag. */
public final class ErrorLogger {
    public static void logFailure(String msg, Throwable t, String tag) {
        Log.e(tag, msg + t);
    }

    public static void logException(String msg, Throwable t, String tag) {
        Log.e(tag, msg + t, t);
    }

    public static void logWithDetail(Throwable t, StringBuilder msg, String tag) {
        Log.e(tag, msg.append(t).toString());
    }

    public static String build(StringBuilder prefix, String value, String suffix) {
        return prefix.append(value).append(suffix).toString();
    }
}

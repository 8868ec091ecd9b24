package support;

import android.util.Log;

/** Stand-in for the build's outlined error-log helpers used by the JCommon files: message, throwable, tag. */
public final class ErrorLogger {
    public static StringBuilder buildMessage(String prefix, Object value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static void logWithMessage(Throwable t, StringBuilder msg, String tag) {
        Log.w(tag, msg.append(t.getMessage()).toString());
    }

    public static void logException(Throwable t, StringBuilder msg, String tag) {
        Log.e(tag, msg.append(t.getMessage()).toString(), t);
    }

    public static void logThrowable(Throwable t, StringBuilder msg, String tag) {
        logging.ErrorLogger.logWithDetail(t, msg, tag);
    }
}

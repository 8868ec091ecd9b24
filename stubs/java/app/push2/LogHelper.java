package app.push2;

/**
 * Stand-in for the MiPush SDK's outlined error-log helper: message plus throwable, under the tag. The body is
 * logging.ErrorLogger.logException.
 */
public final class LogHelper {
    public static void logError(String msg, Throwable t, String tag) {
        logging.ErrorLogger.logException(msg, t, tag);
    }
}

package pushlog;

import android.util.Log;

/** Stand-in for the MiPush SDK's static log facade: writes to logcat and to the delegate set by initOnlineConfig. */
public class Logger2 {
    public static LogConfig delegate;

    private static void write(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
        LogConfig config = delegate;
        if (config != null) {
            config.log("[" + tag + "] " + msg);
        }
    }

    public static void log(String msg) {
        write(Log.INFO, "MiPush", msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg, String detail) {
        write(Log.ERROR, tag, msg + ": " + detail);
    }

    public static void logAll(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        write(Log.DEBUG, tag, sb.toString());
    }

    public static void debug(String msg) {
        write(Log.DEBUG, "MiPush", msg);
    }

    public static void info(String msg) {
        write(Log.INFO, "MiPush", msg);
    }

    public static void i(Throwable t) {
        info(String.valueOf(t));
    }

    public static void warn(String msg) {
        write(Log.WARN, "MiPush", msg);
    }

    public static void warning(String msg) {
        warn(msg);
    }

    public static void warning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void tagInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void tagWarn(String tag, String msg) {
        warn(tag, msg);
    }

    public static void tagError(String tag, String msg, String detail) {
        error(tag, msg, detail);
    }

    public static void error(String msg) {
        write(Log.ERROR, "MiPush", msg);
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void error(Throwable t) {
        error(Log.getStackTraceString(t));
    }

    public static void error(String msg, Throwable t) {
        error(msg + " " + Log.getStackTraceString(t));
    }

    public static void logError(String msg, Throwable t) {
        error(msg, t);
    }

    public static void logException(Throwable t) {
        error(t);
    }

    public static void logThrowable(Throwable t) {
        error(t);
    }
}

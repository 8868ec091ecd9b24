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
}

package app.push2;

import pushlog.Logger2;

/** Stand-in for the MiPush SDK's outlined log helpers. */
public final class CrashLogger {
    public static String concat(String prefix, int count, String suffix) {
        return prefix + count + suffix;
    }

    public static void log(Exception e, StringBuilder message) {
        Logger2.error(message.append(e).toString());
    }

    public static void logError(String message, Throwable t, String tag) {
        Logger2.tagError(tag, message, String.valueOf(t));
    }
}

package util;

import android.util.Log;

/** Stand-in for the vivo push client SDK's log helper (also named vivoutil/pushutil/honorlog.PushLog). */
public class PushLog {
    public static int debug(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static int error(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void errorWithCause(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void print(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void printError(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void traceInfo(String msg) {
        Log.i("VivoPush", msg);
    }

    public static void traceSuccess(String msg) {
        Log.i("VivoPush", msg);
    }

    public static void traceFailure(String msg) {
        Log.w("VivoPush", msg);
    }
}

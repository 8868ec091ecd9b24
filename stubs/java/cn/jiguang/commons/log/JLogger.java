package cn.jiguang.commons.log;

import android.util.Log;

/** Stand-in for the JCore JCommon logger. */
public final class JLogger {
    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    public static void error(String tag, String msg) { Log.e(tag, msg); }
    public static void error(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}

package cn.jpush.android.helper;

import android.util.Log;

/** Stand-in for the JPush SDK's logger; the k-prefixed (kept) and doubled (always) variants log the same. */
public class Logger {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void dd(String tag, String msg) { Log.d(tag, msg); }
    public static void kd(String tag, String msg) { Log.d(tag, msg); }
    public static void ii(String tag, String msg) { Log.i(tag, msg); }
    public static void ki(String tag, String msg) { Log.i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void ww(String tag, String msg) { Log.w(tag, msg); }
    public static void kw(String tag, String msg) { Log.w(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void ee(String tag, String msg) { Log.e(tag, msg); }
    public static void ke(String tag, String msg) { Log.e(tag, msg); }
    public static void ke(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}

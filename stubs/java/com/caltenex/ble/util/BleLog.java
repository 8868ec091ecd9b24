package com.caltenex.ble.util;

import android.util.Log;

/**
 * Stand-in for the ring SDK's BleLog (the SDK is not published): the SDK's log lines, written to
 * the Android log under one tag.
 */
public final class BleLog {
    private static final String TAG = "BleLog";

    private BleLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}

package cn.jpush.android.service;

import android.util.Log;

/** Stand-in for the JPush OPPO plugin's HeyTap result callback. */
public class OPushCallback {
    public void onRegister(int code, String regId) {
        Log.i("OPushCallback", "register " + code + " " + regId);
    }

    public void onGetPushStatus(int code, int status) {
        Log.i("OPushCallback", "push status " + code + " " + status);
    }
}

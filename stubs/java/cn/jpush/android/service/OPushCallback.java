package cn.jpush.android.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JThirdPlatFormInterface;
import cn.jpush.android.thirdpush.oppo.helper.OPushHelper;

/**
 * Stand-in for the JPush OPPO plugin's HeyTap result callback: a register id goes to JPush as the
 * OPPO platform's token (with the VoIP status), a failed register as an exception code.
 */
public class OPushCallback {
    public void onRegister(int code, String regId) {
        Log.i("OPushCallback", "register " + code + " " + regId);
        Context context = OPushHelper.appContext;
        if (code != 0 || TextUtils.isEmpty(regId)) {
            OPushHelper.sendException(context, String.valueOf(code));
            return;
        }
        Bundle token = new Bundle();
        token.putString("token", regId);
        token.putByte("platform", OPushHelper.getRomType(context));
        token.putInt("voip_status", OPushHelper.getVoipSupportStatus(context));
        JThirdPlatFormInterface.doAction(context, "action_rregister_ttoken", token);
    }

    public void onGetPushStatus(int code, int status) {
        Log.i("OPushCallback", "push status " + code + " " + status);
    }
}

package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

import callback.PushCallback;
import cn.jpush.android.thirdpush.vivo.helper.VivoPushHelper;
import model.PushNotifyItem;
import model.SkipInfo;
import model.TransmitItem;

/**
 * Stand-in for the JPush vivo plugin's message receiver (a vivo OpenClientPushMessageReceiver):
 * a new reg id goes to JPush through VivoPushHelper.reportToken; the rest is logged.
 */
public class VivoPushReceiver extends BroadcastReceiver implements PushCallback {
    private static final String TAG = "VivoPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "receive " + intent.getAction());
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.i(TAG, "reg id " + regId);
        VivoPushHelper.reportToken(regId, context);
    }

    @Override
    public void onTransmissionMessage(Context context, TransmitItem message) {
        Log.i(TAG, "transmission message " + message);
    }

    @Override
    public void onTransmissionMessageExpired(TransmitItem message) {
        Log.i(TAG, "transmission message expired " + message);
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotifyItem item) {
        return false;
    }

    @Override
    public void onNotificationMessageClicked(Context context, SkipInfo info) {
        Log.i(TAG, "notification clicked, skip type " + info.skipType);
    }

    @Override
    public void onNotifyGuideDialogResult(int result) {
        Log.i(TAG, "guide dialog result " + result);
    }

    @Override
    public void onCommandResult(Context context, String command, int statusCode, List success, List failed) {
        Log.i(TAG, command + " result " + statusCode + ": " + success + " / " + failed);
    }
}

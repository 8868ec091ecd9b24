package callback;

import android.content.Context;

import model.PushNotifyItem;
import model.SkipInfo;
import model.TransmitItem;

/** Stand-in for the vivo push client SDK's message callback, implemented by the app's vivo receiver. */
public interface PushCallback {
    void onReceiveRegId(Context context, String regId);

    void onTransmissionMessage(Context context, TransmitItem message);

    void onTransmissionMessageExpired(TransmitItem message);

    boolean onNotificationMessageArrived(Context context, PushNotifyItem item);

    void onNotificationMessageClicked(Context context, SkipInfo info);

    void onNotifyGuideDialogResult(int result);

    void onCommandResult(Context context, String command, int statusCode, java.util.List success, java.util.List failed);
}

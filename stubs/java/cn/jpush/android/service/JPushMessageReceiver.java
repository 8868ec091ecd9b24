package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * Stand-in for the JPush SDK's JPushMessageReceiver: the SDK's events (broadcast with
 * JPushInterface.ACTION_RECEIVER_MESSAGE) become the callbacks the app overrides.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(JPushInterface.EXTRA_EVENT);
        if (event == null) {
            return;
        }
        switch (event) {
            case "register":
                onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
                break;
            case "message":
                onMessage(context, JCommonService.customMessage(intent));
                break;
            case "notification_arrived":
                onNotifyMessageArrived(context, JCommonService.notificationMessage(intent));
                break;
            case "notification_opened":
                onNotifyMessageOpened(context, JCommonService.notificationMessage(intent));
                break;
            case "command":
                onCommandResult(context, JCommonService.cmdMessage(intent));
                break;
            default:
                break;
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }
}

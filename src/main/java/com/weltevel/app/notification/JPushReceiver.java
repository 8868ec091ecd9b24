/*
 * Handles JPush SDK callbacks. Most callbacks only log. A tapped notification opens MainActivity
 * with the notification extras. A registration callback stores the registration id in the
 * "push_preferences" SharedPreferences. If an access token is stored under the same preferences,
 * it also uploads the id on an IO coroutine.
 */
package com.weltevel.app.notification;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.weltevel.app.ui.MainActivity;

import push.PushTokenRegistrar;

import app.permission.AppLog;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import app.util.CommonUtils;

/**
 * JPush 消息接收器：接收通知、透传消息和 RegistrationID 回调
 */
public final class JPushReceiver extends JPushMessageReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public final void onMessage(Context context, CustomMessage customMessage) {
        AppLog.debug(TAG, "透传消息: " + customMessage.message);
    }

    @Override
    public final void onNotifyMessageArrived(Context context, NotificationMessage message) {
        AppLog.debug(TAG, "通知到达: title=" + message.notificationTitle
                + ", content=" + message.notificationContent);
    }

    @Override
    public final void onNotifyMessageOpened(Context context, NotificationMessage message) {
        AppLog.debug(TAG, "通知点击: extras=" + message.notificationExtras);

        // NEW_TASK is required because the receiver starts an activity from a non-activity
        // context. CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, which receives the
        // intent through onNewIntent, instead of stacking a new copy.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // MainActivity reads the extras string under the key "jpush_extras".
        intent.putExtra("jpush_extras", message.notificationExtras);
        context.startActivity(intent);
    }

    @Override
    public final void onRegister(Context context, String registrationId) {
        AppLog.debug(TAG, "RegistrationID 回调: " + registrationId);
        // An empty id is neither stored nor uploaded.
        if (registrationId.length() != 0) {
            // The id is saved even when no user is signed in.
            context.getSharedPreferences("push_preferences", Context.MODE_PRIVATE).edit()
                    .putString("registration_id", registrationId).apply();
            String accessToken = context.getSharedPreferences("push_preferences", Context.MODE_PRIVATE)
                    .getString("access_token", null);
            // Upload the registration id only when a user is signed in
            if (accessToken != null && accessToken.length() != 0) {
                // The upload runs on the IO dispatcher, off the main thread; a fresh scope is made
                // for each call and not kept, so the upload is tied to no component lifecycle.
                CommonUtils.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, 0,
                        new PushTokenRegistrar(registrationId, accessToken, null), 3);
            }
        }
    }

    @Override
    public final void onCommandResult(Context context, CmdMessage cmdMessage) {
        AppLog.debug(TAG, "命令回调: cmd=" + cmdMessage.cmd
                + ", errorCode=" + cmdMessage.errorCode);
    }
}

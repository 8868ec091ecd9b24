/*
 * Shows the notification for one reminder when its alarm broadcast arrives, then cancels that
 * reminder. The reminder_id extra is looked up in the stored reminder list; a missing intent, id
 * or list entry ends the call with nothing shown or cancelled. Once the reminder is found, every
 * path ends with ReminderScheduler.cancel: after a missing permission, after a SecurityException
 * while posting, and after a successful post. The notification opens MainActivity with the
 * reminder's type and id as extras.
 */
package com.weltevel.app.notification.reminder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.permission.AppLog;
import com.weltevel.app.ui.MainActivity;
import com.weidu.smartring.android.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import reminders.ReminderItem;

import java.util.Iterator;

import store.ReminderStore;

import app.ble.packet.ReminderScheduler;

public final class ReminderReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (intent == null) {
            return;
        }
        String id = intent.getStringExtra("reminder_id");
        if (id == null) {
            return;
        }

        // 1) 验证 id 是否仍在 reminders 列表（H5 可能已 clear 掉）
        Iterator iterator = ReminderStore.getReminders(context).iterator();
        // next stays null unless an item with an equal id turns up; if ids repeat, the first match
        // wins, and areEqual lets a null item id simply not match.
        Object next = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            } else {
                Object e = iterator.next();
                if (Intrinsics.areEqual(((ReminderItem)e).id, id)) {
                    next = e;
                    break;
                }
            }
        }
        ReminderItem reminderItem = (ReminderItem)next;
        if (reminderItem == null) {
            AppLog.debug("ReminderReceiver", "onReceive: id=" + id + " 已不存在（被 H5 清掉），跳过");
            return;
        }

        // 2) 检查 POST_NOTIFICATIONS；没有权限则不弹通知
        int permission = ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS");
        // Any other result means the permission is not granted. The reminder is still
        // cancelled, so a missing permission ends it the same way as a shown notification.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            AppLog.debug("ReminderReceiver", "无通知权限，跳过 reminder 通知, id=" + id);
            ReminderScheduler.cancel(context, reminderItem);
            return;
        }

        // 3) 创建 PendingIntent 跳 MainActivity（带 extras）
        Intent openIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward to receive the intent
        // instead of stacking a new one, and NEW_TASK is needed because a receiver's context has
        // no activity task.
        openIntent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
        );
        openIntent.putExtra("playring.reminder.type", reminderItem.type);
        openIntent.putExtra("playring.reminder.id", id);
        // The request code is id.hashCode(), so each reminder gets its own PendingIntent and its
        // extras are not mixed with another reminder's. Two ids with equal hashes would share a
        // request code.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id.hashCode(), openIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // 4) 构建并发送通知（bigText 风格）
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_reminder");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        String title = reminderItem.title;
        builder.setContentTitle(title);
        String text = reminderItem.text;
        builder.setContentText(text);

        // The big-text style shows the full text when the notification is expanded, while the
        // content text fills the collapsed line.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(text);
        builder.setStyle(style);

        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setCategory(Notification.CATEGORY_REMINDER);
        // Auto-cancel dismisses the notification when the user taps it and opens the content
        // intent.
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);

        Notification notification = builder.build();
        Intrinsics.checkNotNullExpressionValue(notification, "build(...)");
        try {
            NotificationManagerCompat poster = NotificationManagerCompat.from(context);
            // The notification id is the same hash as the request code, so posting again for the
            // same reminder replaces its earlier notification instead of adding another.
            poster.notify(id.hashCode(), notification);
            AppLog.debug("ReminderReceiver", "reminder 弹出: id=" + id + " title=" + title);
        } catch (SecurityException e) {
            AppLog.error("ReminderReceiver", "通知发送失败（权限被撤销）", e);
            ReminderScheduler.cancel(context, reminderItem);
            return;
        }

        // 5) 处理完毕，取消该提醒
        ReminderScheduler.cancel(context, reminderItem);
    }
}

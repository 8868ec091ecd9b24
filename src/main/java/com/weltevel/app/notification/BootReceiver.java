/*
 * Restarts background work after the device boots: it starts DataSyncService in the foreground,
 * schedules keep-alive work and registers every stored reminder again. The two steps sit in
 * separate try blocks, so a failure in the first still lets reminders be scheduled.
 */
package com.weltevel.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltevel.app.sync.DataSyncService;

import reminders.ReminderItem;

import app.permission.AppLog;

import java.util.List;

import startup.AppSupport;

import store.ReminderStore;

import app.ble.packet.ReminderScheduler;

/**
 * 开机自启动接收器：设备重启后启动 DataSyncService 并重新注册 reminders。
 */
public final class BootReceiver extends BroadcastReceiver {
    public static final String TAG = "BootReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or any other action returns at once, with no side effects.
        if (!"android.intent.action.BOOT_COMPLETED".equals(intent != null ? intent.getAction() : null)) return;

        AppLog.debug(TAG, "收到开机广播，启动 DataSyncService + 重新注册 reminders");
        try {
            Intent service = new Intent(context, DataSyncService.class);
            // Android expects a service started this way to call startForeground within a few
            // seconds; exceptions from starting it are caught below.
            context.startForegroundService(service);
            AppSupport.scheduleKeepAlive(context);
            AppLog.debug(TAG, "开机自启成功");
        } catch (Exception e) {
            AppLog.error(TAG, "开机自启失败", e);
        }

        // Reminders are rescheduled even when starting the service threw.
        try {
            List<ReminderItem> reminders = ReminderStore.getReminders(context);
            AppLog.debug("ReminderScheduler", "rescheduleAll: 重新注册 " + reminders.size() + " 条 reminder");
            // Each stored reminder is passed to the scheduler again; an empty list schedules
            // nothing.
            for (ReminderItem item : reminders) {
                ReminderScheduler.schedule(context, item);
            }
        } catch (Exception e) {
            AppLog.error(TAG, "开机重新注册 reminders 失败", e);
        }
    }
}

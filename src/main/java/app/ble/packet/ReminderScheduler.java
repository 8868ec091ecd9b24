package app.ble.packet;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.permission.AppLog;

import com.weltevel.app.notification.reminder.ReminderReceiver;

import java.util.ArrayList;
import java.util.List;

import reminders.ReminderItem;

import store.ReminderStore;

/**
 * Sets one AlarmManager alarm per reminder; at its time ReminderReceiver gets the reminder_id.
 */
public final class ReminderScheduler {

    public static PendingIntent alarmIntent(Context context, String id) {
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.putExtra("reminder_id", id);
        // The request code keeps one alarm per id.
        return PendingIntent.getBroadcast(context, id.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void schedule(Context context, ReminderItem item) {
        if (item.triggerAt <= System.currentTimeMillis()) {
            AppLog.debug("ReminderScheduler", "schedule: id=" + item.id + " 时间已过，跳过");
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pending = alarmIntent(context, item.id);
        // Without the exact-alarm permission the reminder still fires, only not to the minute.
        if (alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, item.triggerAt, pending);
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, item.triggerAt, pending);
        }
        AppLog.debug("ReminderScheduler", "schedule: " + item);
    }

    /**
     * Cancels the alarm and drops the reminder from the store.
     */
    public static void cancel(Context context, ReminderItem item) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context, item.id));
        ArrayList<ReminderItem> kept = new ArrayList<>();
        for (ReminderItem stored : ReminderStore.getReminders(context)) {
            if (!stored.id.equals(item.id)) {
                kept.add(stored);
            }
        }
        ReminderStore.saveReminders(context, kept);
    }

    /**
     * The list replaces every stored reminder.
     */
    public static void syncReminders(Context context, List<ReminderItem> items) {
        clearAll(context);
        ReminderStore.saveReminders(context, items);
        for (ReminderItem item : items) {
            schedule(context, item);
        }
        AppLog.debug("ReminderScheduler", "syncReminders: " + items.size() + " 条");
    }

    public static void clearAll(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ReminderItem item : ReminderStore.getReminders(context)) {
            alarmManager.cancel(alarmIntent(context, item.id));
        }
        ReminderStore.saveReminders(context, new ArrayList<>());
    }
}

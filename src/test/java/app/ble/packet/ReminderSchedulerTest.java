package app.ble.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.weltevel.app.notification.BootReceiver;
import com.weltevel.app.notification.reminder.ReminderReceiver;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import reminders.ReminderItem;
import store.ReminderStore;

@RunWith(RobolectricTestRunner.class)
public class ReminderSchedulerTest {
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                new android.app.NotificationChannel("channel_reminder", "r", NotificationManager.IMPORTANCE_HIGH));
    }

    private static ReminderItem item(String id, long inMs) {
        return new ReminderItem(id, "water", "Drink", "A glass of water", System.currentTimeMillis() + inMs);
    }

    @Test
    public void syncedReminderFiresAsNotificationOnce() {
        ReminderItem water = item("r1", 60_000L);
        ReminderScheduler.syncReminders(app, Arrays.asList(water, item("past", -60_000L)));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(water.triggerAt, alarm.getTriggerAtMs());

        // the alarm's intent reaches ReminderReceiver
        ShadowPendingIntent pending = Shadows.shadowOf(alarm.operation);
        Intent fired = pending.getSavedIntent();
        assertEquals(ReminderReceiver.class.getName(), fired.getComponent().getClassName());
        new ReminderReceiver().onReceive(app, fired);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = Shadows.shadowOf(manager).getNotification("r1".hashCode());
        assertNotNull(shown);
        assertEquals("channel_reminder", shown.getChannelId());
        assertEquals("Drink", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent open = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("r1", open.getStringExtra("playring.reminder.id"));
        assertEquals("water", open.getStringExtra("playring.reminder.type"));
        // a fired reminder is consumed
        assertTrue(ReminderStore.getReminders(app).stream().noneMatch(r -> r.id.equals("r1")));
        // and the one already past was never scheduled
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void clearedReminderDoesNotFireAndBootSchedulesStoredOnes() {
        ReminderScheduler.syncReminders(app, Collections.singletonList(item("r2", 120_000L)));
        Intent fired = Shadows.shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        ReminderScheduler.clearAll(app);
        assertNull(alarms.getNextScheduledAlarm());
        new ReminderReceiver().onReceive(app, fired);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(Shadows.shadowOf(manager).getNotification("r2".hashCode()));

        ReminderStore.saveReminders(app, Collections.singletonList(item("r3", 300_000L)));
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(alarms.getNextScheduledAlarm());
    }
}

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

import android.os.Looper;

import app.bridge.SystemBridge;

import com.weltevel.app.notification.BootReceiver;
import com.weltevel.app.notification.reminder.ReminderReceiver;
import com.weltevel.app.ui.MainActivity;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import reminders.ReminderItem;
import store.ReminderStore;

/** Issue 7 job 5: reminders through PlayRingSystem's syncReminders / clearAllReminders. */
@RunWith(RobolectricTestRunner.class)
public class ReminderSchedulerTest {
    private Application app;
    private ShadowAlarmManager alarms;
    private SystemBridge system;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                new android.app.NotificationChannel("channel_reminder", "r", NotificationManager.IMPORTANCE_HIGH));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        system = (SystemBridge) Shadows.shadowOf(activity.webView).getJavascriptInterface("PlayRingSystem");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static ReminderItem item(String id, long inMs) {
        return new ReminderItem(id, "water", "Drink", "A glass of water", System.currentTimeMillis() + inMs);
    }

    private static String json(ReminderItem item) throws Exception {
        return new JSONObject().put("id", item.id).put("type", item.type).put("title", item.title)
                .put("text", item.text).put("trigger_at", item.triggerAt).toString();
    }

    @Test
    public void syncedReminderFiresAsNotificationOnce() throws Exception {
        ReminderItem water = item("r1", 60_000L);
        // an item without a trigger time is skipped; the one already past is stored but never scheduled
        String reply = system.syncReminders("{\"items\":[" + json(water) + "," + json(item("past", -60_000L))
                + ",{\"id\":\"bad\"}]}");
        assertEquals(2, new JSONObject(reply).getJSONObject("data").getInt("count"));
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
    public void clearedReminderDoesNotFireAndBootSchedulesStoredOnes() throws Exception {
        system.syncReminders("{\"items\":[" + json(item("r2", 120_000L)) + "]}");
        Intent fired = Shadows.shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(0, new JSONObject(system.clearAllReminders("{}")).getInt("code"));
        assertNull(alarms.getNextScheduledAlarm());
        new ReminderReceiver().onReceive(app, fired);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(Shadows.shadowOf(manager).getNotification("r2".hashCode()));

        ReminderStore.saveReminders(app, Collections.singletonList(item("r3", 300_000L)));
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(alarms.getNextScheduledAlarm());
    }
}

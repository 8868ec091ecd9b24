package com.weltevel.app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import app.health.sync.BackgroundRefreshObserver;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroundRefreshTest {

    @Test
    public void backgroundSetsTheAlarmWhoseIntentStartsPhaseTwo() {
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers with the process
        Robolectric.setupContentProvider(InitializationProvider.class);
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create();
        BackgroundRefreshObserver.INSTANCE.attach(activity.get());
        activity.start().resume();
        assertNull(alarms.getNextScheduledAlarm());

        activity.pause().stop();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent fired = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals(DataSyncService.ACTION_REFRESH_PHASE2, fired.getAction());

        // the receiver hands the alarm to the sync service while the app is in the background
        new RefreshAlarmReceiver().onReceive(app, fired);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(DataSyncService.class.getName(), started.getComponent().getClassName());
        assertEquals(DataSyncService.ACTION_REFRESH_PHASE2, started.getAction());

        // back in front: the alarm is cancelled, and a late firing is dropped
        activity.start().resume();
        assertNull(alarms.getNextScheduledAlarm());
        new RefreshAlarmReceiver().onReceive(app, fired);
        assertNull(Shadows.shadowOf(app).getNextStartedService());
    }

    /** The next service start asked for; the keep-alive worker asks from WorkManager's thread. */
    private static String nextStartedService(Application app) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent started = Shadows.shadowOf(app).getNextStartedService();
            if (started != null) {
                return started.getComponent().getClassName();
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void bootStartsTheSyncServiceAndKeepAliveStartsItAgainEachPeriod() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // BootReceiver's start, then the keep-alive work's first run
        assertEquals(DataSyncService.class.getName(), nextStartedService(app));
        assertEquals(DataSyncService.class.getName(), nextStartedService(app));
        // 15 minutes on, the work starts it again (Android creates it anew if it was stopped)
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals(DataSyncService.class.getName(), nextStartedService(app));
    }
}

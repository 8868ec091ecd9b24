package com.weltevel.app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import app.ble.ConnectedState;
import app.health.sync.HealthDataCache;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class DataSyncServiceTest {

    /** Lets time pass in 100 ms steps, on the main looper and for the ring, until done holds. */
    private static boolean settle(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return done.getAsBoolean();
    }

    @Test
    public void reconnectsToTheLastRingAndSyncsIntoTheCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone's Bluetooth is on, and the user has connected this ring before
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        Shadows.shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        app.getSharedPreferences("ble_prefs", 0).edit()
                .putString("last_device_address", "C0:FF:EE:00:00:01").commit();
        ServiceController<DataSyncService> controller = Robolectric.buildService(DataSyncService.class, new Intent()).create().startCommand(0, 1);
        DataSyncService service = controller.get();

        Notification foreground = Shadows.shadowOf(service).getLastForegroundNotification();
        assertEquals("channel_data_sync", foreground.getChannelId());

        assertTrue(settle(() -> service.bleManager.connectionStateReadOnly.getValue() instanceof ConnectedState, 200));
        HealthDataCache cache = service.dataCollector.cache;
        assertTrue(settle(() -> cache.loadCache(cache.todayKey()).getAsJsonObject("steps").get("count").getAsInt() > 0, 300));
        assertTrue(cache.listDirtyKeys().contains(cache.todayKey()));

        // the refresh alarm's intent runs phase 2 under a wake lock, released when it ends
        controller.withIntent(new Intent(DataSyncService.ACTION_REFRESH_PHASE2)).startCommand(0, 2);
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertNotNull(wakeLock);
        assertTrue(settle(() -> !wakeLock.isHeld(), 600));
        controller.destroy();
    }
}

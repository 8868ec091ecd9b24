package com.weltevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import app.ble.DataCollector;
import app.bridge.BridgeDependencies;
import app.hilt.component.SingletonCImpl;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayRingAppTest {

    @Test
    public void startCreatesTheSixNotificationChannels() {
        PlayRingApp app = (PlayRingApp) RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Map<String, Integer> importance = new HashMap<>();
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            importance.put(channel.getId(), channel.getImportance());
        }
        Map<String, Integer> expected = new HashMap<>();
        expected.put("channel_health_alert", NotificationManager.IMPORTANCE_HIGH);
        expected.put("channel_activity", NotificationManager.IMPORTANCE_DEFAULT);
        expected.put("channel_social", NotificationManager.IMPORTANCE_DEFAULT);
        expected.put("channel_device", NotificationManager.IMPORTANCE_DEFAULT);
        expected.put("channel_data_sync", NotificationManager.IMPORTANCE_LOW);
        expected.put("channel_reminder", NotificationManager.IMPORTANCE_HIGH);
        assertEquals(expected, importance);
        assertFalse(manager.getNotificationChannel("channel_data_sync").canShowBadge());
    }

    @Test
    public void singletonGraphBuildsEachObjectOnceAndSharesTheCache() {
        PlayRingApp app = (PlayRingApp) RuntimeEnvironment.getApplication();
        SingletonCImpl graph = (SingletonCImpl) app.generatedComponent();
        BridgeDependencies registry = (BridgeDependencies) graph.bridgeDependenciesProvider.get();

        assertSame(registry, graph.bridgeDependenciesProvider.get());
        assertSame(graph.healthDataCacheProvider.get(), registry.healthDataCache);
        DataCollector collector = (DataCollector) registry.dataCollector;
        assertSame(registry.healthDataCache, collector.cache);
        assertSame(registry.bleManager, collector.bleManager);
    }
}

/*
 * Sets up the Hilt application and, each time the process starts, registers six notification
 * channels with the system. onCreate runs the generated base class setup first, logs the process
 * id, then builds every channel into one array and hands it to NotificationManager in a single
 * call. Channel ids are plain strings that any code posting a notification has to match exactly.
 */
package com.weltevel.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.weidu.smartring.android.R;

import dagger.hilt.android.HiltAndroidApp;

import java.util.List;

import app.permission.AppLog;

import app.hilt.component.GeneratedApplication;

import kotlin.collections.CollectionsKt;

/**
 * PlayRing Application
 */
@HiltAndroidApp
public final class PlayRingApp extends GeneratedApplication {

    @Override
    public final void onCreate() {
        // The generated base class setup has to finish before this class does its own work.
        super.onCreate();
        // Application.onCreate runs once per process, so the logged pid tells separate process
        // starts apart.
        AppLog.debug("PlayRingApp", "PROCESS_LIFECYCLE Application.onCreate pid=" + android.os.Process.myPid());
        createNotificationChannels();
    }

    /**
     * Alert and reminder get high importance with vibration. Activity, social and device get
     * default importance. Data sync gets low importance.
     */
    private void createNotificationChannels() {
        NotificationManager notificationManager =
                getSystemService(NotificationManager.class);
        // The size must equal the number of slots filled below; an unfilled slot would leave a
        // null inside the list passed to the system.
        NotificationChannel[] channelArray = new NotificationChannel[6];

        NotificationChannel healthAlert = new NotificationChannel("channel_health_alert",
                getString(R.string.notification_channel_alert),
                NotificationManager.IMPORTANCE_HIGH);
        healthAlert.setDescription(getString(R.string.notification_channel_alert_desc));
        healthAlert.enableVibration(true);
        channelArray[0] = healthAlert;

        NotificationChannel activity = new NotificationChannel("channel_activity",
                getString(R.string.notification_channel_activity),
                NotificationManager.IMPORTANCE_DEFAULT);
        activity.setDescription(getString(R.string.notification_channel_activity_desc));
        channelArray[1] = activity;

        NotificationChannel social = new NotificationChannel("channel_social",
                getString(R.string.notification_channel_social),
                NotificationManager.IMPORTANCE_DEFAULT);
        social.setDescription(getString(R.string.notification_channel_social_desc));
        channelArray[2] = social;

        NotificationChannel device = new NotificationChannel("channel_device",
                getString(R.string.notification_channel_device),
                NotificationManager.IMPORTANCE_DEFAULT);
        device.setDescription(getString(R.string.notification_channel_device_desc));
        channelArray[3] = device;

        NotificationChannel dataSync = new NotificationChannel("channel_data_sync",
                getString(R.string.notification_channel_sync),
                NotificationManager.IMPORTANCE_LOW);
        dataSync.setDescription(getString(R.string.notification_channel_sync_desc));
        // The low-importance sync channel also shows no launcher badge.
        dataSync.setShowBadge(false);
        channelArray[4] = dataSync;

        NotificationChannel reminder = new NotificationChannel("channel_reminder",
                getString(R.string.notification_channel_reminder),
                NotificationManager.IMPORTANCE_HIGH);
        reminder.setDescription(getString(R.string.notification_channel_reminder_desc));
        reminder.enableVibration(true);
        channelArray[5] = reminder;

        // createNotificationChannels takes a List, so the array is wrapped before the call.
        List<NotificationChannel> channels = CollectionsKt.listOf(channelArray);

        // Creating a channel whose id already exists is allowed on every launch; Android updates
        // its name and description but keeps any importance the user has changed.
        notificationManager.createNotificationChannels(channels);
    }
}

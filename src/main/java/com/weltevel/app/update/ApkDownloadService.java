package com.weltevel.app.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;

import app.dispatch.CallbackDispatcher;
import app.permission.AppLog;
import app.update.ApkDownloadServiceBase;
import app.update.ApkDownloader;
import app.update.DoneState;
import app.update.FailedState;
import app.update.FailureState;
import app.update.UpdateStateHolder;

import com.weidu.smartring.android.R;
import com.weltevel.app.ui.MainActivity;

import notify.DownloadResult;

/**
 * 安装包下载服务
 *
 * Downloads the APK that H5 asked for (extras url, sha256) in the foreground, shows the progress as
 * notification 4201 and ends with a notification that opens MainActivity to install it.
 */
public final class ApkDownloadService extends ApkDownloadServiceBase {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_SHA256 = "sha256";
    public static final int NOTIFICATION_ID = 4201;

    public ApkDownloader downloader;
    public UpdateStateHolder stateHolder;
    public volatile Thread worker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent != null ? intent.getStringExtra(EXTRA_URL) : null;
        String sha256 = intent != null ? intent.getStringExtra(EXTRA_SHA256) : null;
        startForeground(NOTIFICATION_ID, buildNotification(0));
        if (url == null || url.isEmpty() || worker != null) {
            AppLog.warning("ApkDownloadService", "ignored start: url=" + url + " running=" + (worker != null));
            if (worker == null) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        AppLog.debug("ApkDownloadService", "download start: " + url);
        worker = new Thread(() -> {
            DownloadResult result = downloader.download(url, sha256 == null ? "" : sha256, new CallbackDispatcher(6, this));
            finish(result);
        }, "apk-download");
        worker.start();
        return START_NOT_STICKY;
    }

    public final Notification buildNotification(int progress) {
        return new Notification.Builder(this, "channel_data_sync")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.apk_downloading))
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .build();
    }

    public final void finish(DownloadResult result) {
        stopForeground(STOP_FOREGROUND_DETACH);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this, "channel_data_sync").setAutoCancel(true);
        if (result instanceof FailureState) {
            String message = ((FailureState) result).message;
            AppLog.warning("ApkDownloadService", "download failed: " + message);
            builder.setSmallIcon(android.R.drawable.stat_notify_error)
                    .setContentTitle(getString(R.string.apk_download_failed))
                    .setContentText(message);
            stateHolder.updateState.tryEmit(new FailedState(message == null ? "" : message));
        } else {
            Intent open = new Intent(this, MainActivity.class)
                    .setAction("com.weltevel.app.action.INSTALL_UPDATE")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pending = PendingIntent.getActivity(this, NOTIFICATION_ID, open,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentTitle(getString(R.string.download_done_title))
                    .setContentText(getString(R.string.download_done_msg))
                    .setContentIntent(pending);
            stateHolder.updateState.tryEmit(DoneState.INSTANCE);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
        worker = null;
        stopSelf();
    }
}

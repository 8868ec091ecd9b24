package startup;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.webview.H5LoadModeParser;
import app.permission.AppLog;
import app.webview.H5LoadModes;

import java.util.concurrent.TimeUnit;

/** Start-up support: the build's H5 load mode and the keep-alive schedule of the sync service. */
public final class AppSupport {

    /** The load mode named by the build or the page (AUTO when unknown). */
    public static H5LoadModes modeFromName(String name) {
        return H5LoadModeParser.parseLoadMode(name);
    }

    /**
     * Enqueues KeepAliveWorker every 15 minutes, so a killed DataSyncService comes back. An
     * existing schedule is kept.
     */
    public static void scheduleKeepAlive(Context context) {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(KeepAliveWorker.class, 15, TimeUnit.MINUTES).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("KeepAliveWorker", ExistingPeriodicWorkPolicy.KEEP, request);
        AppLog.debug("KeepAliveWorker", "scheduled every 15 min");
    }
}

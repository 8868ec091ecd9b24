package app.health.sync;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.permission.AppLog;

import com.weltevel.app.sync.RefreshAlarmReceiver;

/**
 * Sets the REFRESH_PHASE2 alarm while the whole app is in the background and cancels it when the
 * app comes to the front again.
 */
public final class BackgroundRefreshObserver implements LifecycleEventObserver {
    public static final BackgroundRefreshObserver INSTANCE = new BackgroundRefreshObserver();
    public static final long INTERVAL_MS = AlarmManager.INTERVAL_HALF_HOUR;

    public Context context;

    /**
     * Only the first call of an application registers the observer; later calls keep it.
     */
    public final void attach(Activity activity) {
        if (context == activity.getApplicationContext()) {
            return;
        }
        context = activity.getApplicationContext();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public final PendingIntent alarmIntent() {
        Intent intent = new Intent(context, RefreshAlarmReceiver.class);
        intent.setAction("com.weltevel.app.action.REFRESH_PHASE2");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (event == Lifecycle.Event.ON_STOP) {
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + INTERVAL_MS, INTERVAL_MS, alarmIntent());
            AppLog.debug("BackgroundRefresh", "App 进入后台 → 设置 Phase 2 alarm");
        } else if (event == Lifecycle.Event.ON_START) {
            alarmManager.cancel(alarmIntent());
            AppLog.debug("BackgroundRefresh", "App 回到前台 → 取消 Phase 2 alarm");
        }
    }
}

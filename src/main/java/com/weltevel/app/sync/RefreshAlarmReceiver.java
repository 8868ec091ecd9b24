/*
 * Turns a scheduled refresh alarm into a foreground-service start of DataSyncService, but only
 * while the app is in the background. Broadcasts with any other action are ignored.
 */
package com.weltevel.app.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.permission.AppLog;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshAlarmReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (!Intrinsics.areEqual(intent.getAction(), "com.weltevel.app.action.REFRESH_PHASE2")) {
            return;
        }

        // ProcessLifecycleOwner reports STARTED or later while an activity of the app is visible,
        // and in that case this alarm run is skipped.
        if ((ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))) {
            AppLog.debug("RefreshAlarmReceiver", "alarm fired but App in foreground (race) → 跳过本次");
            return;
        }

        AppLog.debug("RefreshAlarmReceiver", "alarm fired → dispatch REFRESH_PHASE2 to DataSyncService");
        Intent dispatchIntent = new Intent(context, DataSyncService.class);
        dispatchIntent.setAction("com.weltevel.app.action.REFRESH_PHASE2");
        try {
            // A refused start is logged and not rethrown, so the broadcast still completes
            // normally and this refresh just does not happen.
            context.startForegroundService(dispatchIntent);
        } catch (Exception e) {
            AppLog.error("RefreshAlarmReceiver", "startForegroundService 失败", e);
        }
    }
}

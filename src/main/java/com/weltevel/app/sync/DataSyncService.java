package com.weltevel.app.sync;

import android.app.Notification;
import android.content.Intent;
import android.os.PowerManager;

import app.ble.BleManager;
import app.ble.BluetoothStateMonitor;
import app.ble.DataCollector;
import app.ble.ReconnectController;
import app.ble.ReconnectFlowCollector;
import app.ble.StateFlowCollectKt;
import app.health.sync.PhaseTwoAlarmLogger;
import app.health.sync.PhaseTwoProgressLogger;
import app.health.sync.SyncContinuation;
import app.health.sync.SyncServiceBase;
import app.permission.AppLog;

import com.weidu.smartring.android.R;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * 前台数据同步服务
 *
 * Keeps the ring connected and its data flowing into the health cache while the page is not in
 * front: starts the BLE command queue, installs the data listeners on every connect, reconnects to
 * the last ring, and runs phase 2 (stress and SpO2) when the background refresh alarm fires.
 */
public final class DataSyncService extends SyncServiceBase {
    public static final String ACTION_REFRESH_PHASE2 = "com.weltevel.app.action.REFRESH_PHASE2";
    public static final int NOTIFICATION_ID = 4101;
    public BleManager bleManager;
    public DataCollector dataCollector;
    public BluetoothStateMonitor bluetoothMonitor;
    public ReconnectController reconnector;
    public boolean syncStarted;
    /**
     * Lives from onCreate to onDestroy; cancelling it ends the sync jobs.
     */
    public CoroutineScope scope;

    @Override
    public void onCreate() {
        super.onCreate();
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain().getImmediate()));
        AppLog.debug("DataSyncService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startForeground(NOTIFICATION_ID, buildNotification());
        if (!syncStarted) {
            syncStarted = true;
            startSync();
        }
        if (intent != null && ACTION_REFRESH_PHASE2.equals(intent.getAction())) {
            AppLog.debug("DataSyncService", "REFRESH_PHASE2 → refreshPhase2Only");
            Function1 phaseTwo = completion -> dataCollector.refreshPhase2Only(
                    PhaseTwoProgressLogger.INSTANCE, PhaseTwoAlarmLogger.INSTANCE, (Continuation) completion);
            launch((receiver, completion) -> withWakeLock(this, "PlayRing:phase2", 10 * 60 * 1000L, phaseTwo, (Continuation) completion));
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        CoroutineScopeKt.cancel(scope, (CancellationException) null);
        AppLog.debug("DataSyncService", "onDestroy");
        super.onDestroy();
    }

    public final Job launch(Function2 block) {
        return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /**
     * Starts the connect collector and the reconnect policy on the last ring the user connected
     * (ble_prefs:last_device_address). The BLE command queue already runs from BleManager's init.
     */
    public final void startSync() {
        launch((receiver, completion) -> StateFlowCollectKt.collectConnectionState(dataCollector, (CoroutineScope) receiver, (Continuation) completion));
        ReconnectController controller = new ReconnectController(bleManager, bluetoothMonitor, scope);
        controller.lastAddress = getSharedPreferences("ble_prefs", MODE_PRIVATE).getString("last_device_address", null);
        reconnector = controller;
        controller.policyJob = launch((receiver, completion) -> bleManager.connectionStateReadOnly.collect(
                new ReconnectFlowCollector(controller, 0), (Continuation) completion));
        controller.connectJob = launch((receiver, completion) -> bluetoothMonitor.stateChanges.collect(
                new ReconnectFlowCollector(controller, 1), (Continuation) completion));
        AppLog.debug("DataSyncService", "sync started, lastAddress=" + controller.lastAddress);
    }

    public final Notification buildNotification() {
        return new Notification.Builder(this, "channel_data_sync")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.notification_channel_sync))
                .setContentText(getString(R.string.notification_channel_sync_desc))
                .setOngoing(true)
                .build();
    }

    /**
     * Runs block under a partial wake lock of at most timeoutMs, released when block ends or
     * throws. SyncContinuation resumes it after block suspends.
     */
    public static Object withWakeLock(DataSyncService service, String tag, long timeoutMs, Function1 block, Continuation continuation) {
        SyncContinuation cont;
        if (continuation instanceof SyncContinuation && (((SyncContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (SyncContinuation) continuation;
            cont.label -= Integer.MIN_VALUE;
        } else {
            cont = new SyncContinuation(service, continuation);
        }
        Object result = cont.result;
        PowerManager.WakeLock wakeLock;
        boolean suspended = false;
        switch (cont.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                PowerManager powerManager = (PowerManager) service.getSystemService(POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
                wakeLock.acquire(timeoutMs);
                cont.L$0 = wakeLock;
                cont.label = 1;
                try {
                    result = block.invoke(cont);
                    suspended = result == CoroutineSingletons.COROUTINE_SUSPENDED;
                    if (suspended) {
                        return result;
                    }
                } finally {
                    if (!suspended && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                wakeLock = cont.L$0;
                try {
                    ResultKt.throwOnFailure(result);
                } finally {
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}

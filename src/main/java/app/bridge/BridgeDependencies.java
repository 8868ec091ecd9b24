/*
 * Holds the services that the bridge layer shares. The constructor checks each of its eight
 * arguments for null before storing any of them in a final field. The three bridge references are
 * non-final and are left null by the constructor, so any code that reads them must handle null.
 */
package app.bridge;

import app.ble.BleManager;
import app.ble.BluetoothStateMonitor;
import app.ble.DataCollector;
import app.health.sync.HealthDataCache;
import app.update.AppUpdateChecker;
import app.ui.main.FlagHolder;
import kotlin.jvm.internal.Intrinsics;
import push.PushManager;

/**
 * Bridge 层共用的依赖容器，并持有 [WorkoutBridge] / [SystemBridge] / [UiBridge] 实例。
 */
public final class BridgeDependencies {
    public final BleManager bleManager;
    public final DataCollector dataCollector;
    public final HealthDataCache healthDataCache;
    public final PushManager pushManager;
    public final DiagnosticsCollector diagnosticBridge;
    public final FlagHolder backInterceptCoordinator;
    public final AppUpdateChecker appUpdateChecker;
    public final BluetoothStateMonitor bluetoothStateMonitor;
    /**
     * These three fields are mutable and remain null after construction, unlike the services
     * above.
     */
    public DeviceBridge healthBridge;
    public SystemBridge appBridge;
    public bridge.PaymentBridge uiBridge;

    public BridgeDependencies(
            BleManager bleManager,
            DataCollector dataCollector,
            HealthDataCache healthDataCache,
            PushManager pushManager,
            DiagnosticsCollector diagnosticBridge,
            FlagHolder backInterceptCoordinator,
            AppUpdateChecker appUpdateChecker,
            BluetoothStateMonitor bluetoothStateMonitor) {
        // All checks come before any assignment, so a null argument throws before a partly filled
        // container can exist.
        Intrinsics.checkNotNullParameter(bleManager, "bleManager");
        Intrinsics.checkNotNullParameter(dataCollector, "dataCollector");
        Intrinsics.checkNotNullParameter(healthDataCache, "healthDataCache");
        Intrinsics.checkNotNullParameter(pushManager, "pushManager");
        Intrinsics.checkNotNullParameter(diagnosticBridge, "diagnosticBridge");
        Intrinsics.checkNotNullParameter(backInterceptCoordinator, "backInterceptCoordinator");
        Intrinsics.checkNotNullParameter(appUpdateChecker, "appUpdateChecker");
        Intrinsics.checkNotNullParameter(bluetoothStateMonitor, "bluetoothStateMonitor");
        this.bleManager = bleManager;
        this.dataCollector = dataCollector;
        this.healthDataCache = healthDataCache;
        this.pushManager = pushManager;
        this.diagnosticBridge = diagnosticBridge;
        this.backInterceptCoordinator = backInterceptCoordinator;
        this.appUpdateChecker = appUpdateChecker;
        this.bluetoothStateMonitor = bluetoothStateMonitor;
    }
}

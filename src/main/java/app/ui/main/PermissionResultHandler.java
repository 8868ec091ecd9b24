package app.ui.main;

import a7.i_2;

import app.permission.AppLog;
import app.permission.Denied;
import app.permission.Granted;
import app.permission.PermanentlyDenied;
import app.permission.PermissionResult;
import app.permission.PermissionUtils;

import com.weltevel.app.ui.MainActivity;
import com.weidu.smartring.android.R;

import d4.p_2;

import java.util.Map;

import z6.a_2;
import z6.l_2;

/**
 * 权限申请结果回调：按 {@link #kind} 处理 BLE 扫描、BLE 连接或通知权限的结果。
 */
public final class PermissionResultHandler extends i_2 implements l_2 {
    public final int kind; // 0 = BLE 扫描; 1 = BLE 连接; 其他 = 通知
    public final MainActivity activity;

    public PermissionResultHandler(MainActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        invoke((Map<String, Boolean>) result);
        return m6.l_2.a;
    }

    public final void invoke(Map<String, Boolean> result) {
        // Every branch reads the pending callback and nulls its field before invoking it. This
        // answers each callback once, and a new request registered inside the callback is not
        // wiped afterwards.
        switch (kind) {
            case 0: {
                // BLE 扫描权限结果
                p_2.q(result, "result");
                MainActivity activity = this.activity;
                PermissionResult permissionResult = PermissionUtils.resolveDenied(
                        activity, PermissionUtils.bluetoothScanPermissions, result);
                // Only Granted, Denied and PermanentlyDenied are handled. Any other result leaves
                // every pending callback untouched.
                if (permissionResult instanceof Granted) {
                    AppLog.debug("MainActivity", "BLE 权限已授予");
                    a_2 blePermissionCallback = activity.blePermissionCallback;
                    l_2 pendingBleResult = activity.pendingBleResult;
                    activity.blePermissionCallback = null;
                    activity.pendingBleResult = null;
                    // The sync service is started before either callback runs.
                    activity.startSyncService();
                    if (blePermissionCallback != null) {
                        blePermissionCallback.invoke();
                    }
                    if (pendingBleResult != null) {
                        pendingBleResult.invoke(Boolean.TRUE);
                    }
                } else if (permissionResult instanceof Denied) {
                    AppLog.warning("MainActivity", "BLE 权限被拒绝: " + ((Denied) permissionResult).deniedPermissions);
                    l_2 pendingBleResult = activity.pendingBleResult;
                    // On denial, blePermissionCallback is dropped without being called. Only
                    // pendingBleResult learns of the refusal, as false.
                    activity.blePermissionCallback = null;
                    activity.pendingBleResult = null;
                    if (pendingBleResult != null) {
                        pendingBleResult.invoke(Boolean.FALSE);
                    }
                } else if (permissionResult instanceof PermanentlyDenied) {
                    AppLog.warning("MainActivity", "BLE 权限被永久拒绝: " + ((PermanentlyDenied) permissionResult).deniedPermissions);
                    l_2 pendingBleResult = activity.pendingBleResult;
                    activity.blePermissionCallback = null;
                    activity.pendingBleResult = null;
                    if (pendingBleResult != null) {
                        pendingBleResult.invoke(Boolean.FALSE);
                    }
                    // Only a permanent denial opens the settings dialog, and it does so after the
                    // pending result has been answered false.
                    String msg = activity.getString(R.string.ble_scan_denied_msg);
                    p_2.p(msg, "getString(...)");
                    PermissionUtils.showSettingsDialog(activity, msg);
                }
                return;
            }
            case 1: {
                // BLE 连接权限结果
                p_2.q(result, "result");
                MainActivity activity = this.activity;
                PermissionResult permissionResult = PermissionUtils.resolveDenied(
                        activity, PermissionUtils.bluetoothConnectPermissions, result);
                if (permissionResult instanceof Granted) {
                    AppLog.debug("MainActivity", "BLE-Connect 权限已授予");
                    // A BLE-connect result is reported through storagePermissionCallback, not
                    // blePermissionCallback or pendingBleResult.
                    l_2 storagePermissionCallback = activity.storagePermissionCallback;
                    activity.storagePermissionCallback = null;
                    // As with scan, a granted connect permission starts the sync service before
                    // the callback runs.
                    activity.startSyncService();
                    if (storagePermissionCallback != null) {
                        storagePermissionCallback.invoke(Boolean.TRUE);
                    }
                } else if (permissionResult instanceof Denied) {
                    AppLog.warning("MainActivity", "BLE-Connect 权限被拒绝: " + ((Denied) permissionResult).deniedPermissions);
                    l_2 storagePermissionCallback = activity.storagePermissionCallback;
                    activity.storagePermissionCallback = null;
                    if (storagePermissionCallback != null) {
                        storagePermissionCallback.invoke(Boolean.FALSE);
                    }
                } else if (permissionResult instanceof PermanentlyDenied) {
                    AppLog.warning("MainActivity", "BLE-Connect 权限被永久拒绝: " + ((PermanentlyDenied) permissionResult).deniedPermissions);
                    l_2 storagePermissionCallback = activity.storagePermissionCallback;
                    activity.storagePermissionCallback = null;
                    if (storagePermissionCallback != null) {
                        storagePermissionCallback.invoke(Boolean.FALSE);
                    }
                    String msg = activity.getString(R.string.ble_connect_denied_msg);
                    p_2.p(msg, "getString(...)");
                    PermissionUtils.showSettingsDialog(activity, msg);
                }
                return;
            }
            default: {
                // 通知权限结果
                p_2.q(result, "result");
                MainActivity activity = this.activity;
                PermissionResult permissionResult = PermissionUtils.resolveDenied(
                        activity, PermissionUtils.notificationPermissions, result);
                if (permissionResult instanceof Granted) {
                    AppLog.debug("MainActivity", "通知权限已授予");
                    // Notification results are reported through locationPermissionCallback. A
                    // grant here does not start the sync service.
                    l_2 locationPermissionCallback = activity.locationPermissionCallback;
                    activity.locationPermissionCallback = null;
                    if (locationPermissionCallback != null) {
                        locationPermissionCallback.invoke(Boolean.TRUE);
                    }
                } else if (permissionResult instanceof Denied) {
                    AppLog.warning("MainActivity", "通知权限被拒绝: " + ((Denied) permissionResult).deniedPermissions);
                    l_2 locationPermissionCallback = activity.locationPermissionCallback;
                    activity.locationPermissionCallback = null;
                    if (locationPermissionCallback != null) {
                        locationPermissionCallback.invoke(Boolean.FALSE);
                    }
                } else if (permissionResult instanceof PermanentlyDenied) {
                    AppLog.warning("MainActivity", "通知权限被永久拒绝: " + ((PermanentlyDenied) permissionResult).deniedPermissions);
                    l_2 locationPermissionCallback = activity.locationPermissionCallback;
                    activity.locationPermissionCallback = null;
                    if (locationPermissionCallback != null) {
                        locationPermissionCallback.invoke(Boolean.FALSE);
                    }
                    String msg = activity.getString(R.string.notification_perm_denied_msg);
                    p_2.p(msg, "getString(...)");
                    PermissionUtils.showSettingsDialog(activity, msg);
                }
                return;
            }
        }
    }
}

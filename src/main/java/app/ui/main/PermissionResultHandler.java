/*
 * Handles the map from permission name to grant flag that a multi-permission request returns. For
 * the group chosen by kind, PermissionUtils.resolveDenied classifies the map as Granted, Denied or
 * PermanentlyDenied. The handler then reads the matching pending callback fields on MainActivity,
 * clears them and invokes them with the outcome. Granted BLE scan or connect results also start
 * the sync service, and a permanent denial also shows a settings dialog with a message specific to
 * kind.
 */
package app.ui.main;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import app.permission.AppLog;
import app.permission.Denied;
import app.permission.Granted;
import app.permission.PermanentlyDenied;
import app.permission.PermissionResult;
import app.permission.PermissionUtils;

import com.weltevel.app.ui.MainActivity;
import com.weidu.smartring.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 权限申请结果回调：按 {@link #kind} 处理 BLE 扫描、BLE 连接或通知权限的结果。
 */
public final class PermissionResultHandler extends Lambda implements Function1 {
    public final int kind; // 0 = BLE 扫描; 1 = BLE 连接; 其他 = 通知
    public final MainActivity activity;

    public PermissionResultHandler(MainActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Erased Function1 entry point: casts the argument to the result map, delegates to the typed
     * overload and always returns Unit.
     */
    @Override
    public final Object invoke(Object result) {
        invoke((Map<String, Boolean>) result);
        return Unit.INSTANCE;
    }

    /**
     * Each branch checks that the map is non-null first, so a null result throws before any
     * callback is touched.
     */
    public final void invoke(Map<String, Boolean> result) {
        switch (kind) {
            case 0: {
                // BLE 扫描权限结果
                Intrinsics.checkNotNullParameter(result, "result");
                MainActivity activity = this.activity;
                PermissionResult permissionResult = PermissionUtils.resolveDenied(
                        activity, PermissionUtils.bluetoothScanPermissions, result);
                if (permissionResult instanceof Granted) {
                    AppLog.debug("MainActivity", "BLE 权限已授予");
                    // Both fields are copied to locals and nulled before anything is invoked, so a
                    // callback that starts a new request can register fresh callbacks without this
                    // handler wiping them.
                    Function0 blePermissionCallback = activity.blePermissionCallback;
                    Function1 pendingBleResult = activity.pendingBleResult;
                    activity.blePermissionCallback = null;
                    activity.pendingBleResult = null;
                    // The sync service is started before either callback runs.
                    activity.startSyncService();
                    // blePermissionCallback takes no argument and runs only on a grant;
                    // pendingBleResult receives the boolean outcome.
                    if (blePermissionCallback != null) {
                        blePermissionCallback.invoke();
                    }
                    if (pendingBleResult != null) {
                        pendingBleResult.invoke(Boolean.TRUE);
                    }
                } else if (permissionResult instanceof Denied) {
                    // deniedPermissions is used only in the log text; the callbacks just get
                    // false.
                    AppLog.warning("MainActivity", "BLE 权限被拒绝: " + ((Denied) permissionResult).deniedPermissions);
                    Function1 pendingBleResult = activity.pendingBleResult;
                    // On denial blePermissionCallback is discarded without being called, and only
                    // pendingBleResult learns of the refusal.
                    activity.blePermissionCallback = null;
                    activity.pendingBleResult = null;
                    if (pendingBleResult != null) {
                        pendingBleResult.invoke(Boolean.FALSE);
                    }
                } else if (permissionResult instanceof PermanentlyDenied) {
                    AppLog.warning("MainActivity", "BLE 权限被永久拒绝: " + ((PermanentlyDenied) permissionResult).deniedPermissions);
                    Function1 pendingBleResult = activity.pendingBleResult;
                    activity.blePermissionCallback = null;
                    activity.pendingBleResult = null;
                    if (pendingBleResult != null) {
                        pendingBleResult.invoke(Boolean.FALSE);
                    }
                    // The settings dialog comes after the false result, so the waiting caller is
                    // answered whether or not the user goes on to system settings.
                    String msg = activity.getString(R.string.ble_scan_denied_msg);
                    Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
                    PermissionUtils.showSettingsDialog(activity, msg);
                }
                return;
            }
            case 1: {
                // BLE 连接权限结果
                Intrinsics.checkNotNullParameter(result, "result");
                MainActivity activity = this.activity;
                // Same classification as the scan case, but against the connect permission set and
                // a single result callback.
                PermissionResult permissionResult = PermissionUtils.resolveDenied(
                        activity, PermissionUtils.bluetoothConnectPermissions, result);
                if (permissionResult instanceof Granted) {
                    AppLog.debug("MainActivity", "BLE-Connect 权限已授予");
                    // A BLE-connect result is reported through bleConnectPermissionCallback, not
                    // blePermissionCallback or pendingBleResult.
                    Function1 bleConnectPermissionCallback = activity.bleConnectPermissionCallback;
                    activity.bleConnectPermissionCallback = null;
                    // A connect grant also starts the sync service before the callback gets true.
                    activity.startSyncService();
                    if (bleConnectPermissionCallback != null) {
                        bleConnectPermissionCallback.invoke(Boolean.TRUE);
                    }
                } else if (permissionResult instanceof Denied) {
                    AppLog.warning("MainActivity", "BLE-Connect 权限被拒绝: " + ((Denied) permissionResult).deniedPermissions);
                    // Cleared before it is invoked, as in the scan branch.
                    Function1 bleConnectPermissionCallback = activity.bleConnectPermissionCallback;
                    activity.bleConnectPermissionCallback = null;
                    if (bleConnectPermissionCallback != null) {
                        bleConnectPermissionCallback.invoke(Boolean.FALSE);
                    }
                } else if (permissionResult instanceof PermanentlyDenied) {
                    // Denial and permanent denial both report false; they differ only in the log
                    // text and in the settings dialog shown for the permanent case.
                    AppLog.warning("MainActivity", "BLE-Connect 权限被永久拒绝: " + ((PermanentlyDenied) permissionResult).deniedPermissions);
                    Function1 bleConnectPermissionCallback = activity.bleConnectPermissionCallback;
                    activity.bleConnectPermissionCallback = null;
                    if (bleConnectPermissionCallback != null) {
                        bleConnectPermissionCallback.invoke(Boolean.FALSE);
                    }
                    // Example: a permanently refused connect permission gives the callback false
                    // first, then shows the settings dialog with ble_connect_denied_msg.
                    String msg = activity.getString(R.string.ble_connect_denied_msg);
                    Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
                    PermissionUtils.showSettingsDialog(activity, msg);
                }
                return;
            }
            default: {
                // 通知权限结果
                Intrinsics.checkNotNullParameter(result, "result");
                MainActivity activity = this.activity;
                PermissionResult permissionResult = PermissionUtils.resolveDenied(
                        activity, PermissionUtils.notificationPermissions, result);
                if (permissionResult instanceof Granted) {
                    AppLog.debug("MainActivity", "通知权限已授予");
                    // Notification results are reported through notificationPermissionCallback. A
                    // grant here does not start the sync service.
                    Function1 notificationPermissionCallback = activity.notificationPermissionCallback;
                    // Nulled before it runs, as in the BLE branches.
                    activity.notificationPermissionCallback = null;
                    if (notificationPermissionCallback != null) {
                        notificationPermissionCallback.invoke(Boolean.TRUE);
                    }
                } else if (permissionResult instanceof Denied) {
                    AppLog.warning("MainActivity", "通知权限被拒绝: " + ((Denied) permissionResult).deniedPermissions);
                    Function1 notificationPermissionCallback = activity.notificationPermissionCallback;
                    activity.notificationPermissionCallback = null;
                    if (notificationPermissionCallback != null) {
                        notificationPermissionCallback.invoke(Boolean.FALSE);
                    }
                } else if (permissionResult instanceof PermanentlyDenied) {
                    AppLog.warning("MainActivity", "通知权限被永久拒绝: " + ((PermanentlyDenied) permissionResult).deniedPermissions);
                    Function1 notificationPermissionCallback = activity.notificationPermissionCallback;
                    activity.notificationPermissionCallback = null;
                    if (notificationPermissionCallback != null) {
                        notificationPermissionCallback.invoke(Boolean.FALSE);
                    }
                    // Example: a permanently refused notification permission gives the callback
                    // false, then shows the settings dialog with notification_perm_denied_msg.
                    String msg = activity.getString(R.string.notification_perm_denied_msg);
                    Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
                    PermissionUtils.showSettingsDialog(activity, msg);
                }
                return;
            }
        }
    }
}

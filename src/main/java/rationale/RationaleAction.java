package rationale;

import app.bridge.PermissionCallback;
import app.permission.AppLog;

import com.weltevel.app.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Cancel of a permission rationale (kind 1: BLE scan): the pending callbacks are cleared, so the
 * grant path cannot run them later, and the caller hears "not granted".
 */
public final class RationaleAction implements Function0 {
    public final MainActivity activity;
    public final int kind;
    public final PermissionCallback callback;

    public RationaleAction(MainActivity activity, int kind, PermissionCallback callback) {
        this.activity = activity;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        activity.blePermissionCallback = null;
        activity.pendingBleResult = null;
        AppLog.debug("MainActivity", "用户取消 BLE 权限申请 (rationale)");
        callback.invoke(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}

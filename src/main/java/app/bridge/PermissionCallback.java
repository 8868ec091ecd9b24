/*
 * One-argument callback for a BLE permission outcome, with the kind from the constructor choosing
 * what happens. Kind 0 reports the result to the web layer as onBlePermissionResult. Any other
 * kind starts a device scan on the bridge, but only when permission was granted.
 */
package app.bridge;

import org.json.JSONObject;

import app.permission.AppLog;

/**
 * Handles a BLE permission result: [0] reports it to H5, [1] retries the scan once granted.
 */
public final class PermissionCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final DeviceBridge bridge;

    public PermissionCallback(DeviceBridge workoutBridge, int i) {
        super(1);
        this.kind = i;
        this.bridge = workoutBridge;
    }

    public final void onResult(boolean granted) {
        try {
            switch (this.kind) {
                case 0:
                    AppLog.debug("DeviceBridge", "requestBlePermissions 结果: granted=" + granted);
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("granted", granted);
                    // alreadyGranted is always false on this path.
                    jSONObject.put("alreadyGranted", false);
                    this.bridge.emitEvent("onBlePermissionResult", jSONObject);
                    return;
                default:
                    // A denied result is dropped silently for this kind: no event is sent and no
                    // scan starts.
                    if (granted) {
                        AppLog.debug("DeviceBridge", "BLE 权限已授予, 自动重试 startBleScan");
                        this.bridge.scanDevices();
                        return;
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Both branches unbox the Boolean the same way, so a null argument fails on booleanValue
        // before onResult runs.
        switch (this.kind) {
            case 0:
                onResult(((Boolean) obj).booleanValue());
                return unit;
            default:
                onResult(((Boolean) obj).booleanValue());
                return unit;
        }
    }

    // Rethrows checked exceptions (JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

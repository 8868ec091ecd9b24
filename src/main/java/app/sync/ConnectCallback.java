package app.sync;

import app.bridge.DeviceBridge;
import app.permission.AppLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Result of the nearby-devices permission asked by connectDevice: a grant connects again. */
public final class ConnectCallback extends Lambda implements Function1 {
    public final DeviceBridge bridge;
    public final String paramsJson;

    public ConnectCallback(DeviceBridge bridge, String paramsJson) {
        super(1);
        this.bridge = bridge;
        this.paramsJson = paramsJson;
    }

    @Override
    public final Object invoke(Object granted) {
        if (Boolean.TRUE.equals(granted)) {
            bridge.connectDevice(paramsJson);
        } else {
            AppLog.debug("DeviceBridge", "BLE-Connect 权限未授予, 不连接");
        }
        return Unit.INSTANCE;
    }
}

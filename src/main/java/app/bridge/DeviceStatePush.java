/*
 * Coroutine block that maps each connection state to an onDeviceStateChange event with three
 * fields: state, deviceId and battery. create stores the incoming state in a fresh instance, and
 * invoke runs it at once. States other than connected, connecting and scanning, including an error
 * state, are reported as disconnected.
 */
package app.bridge;

import org.json.JSONObject;

import app.ble.ConnectedState;
import app.ble.ConnectingState;
import app.ble.ConnectionState;
import app.ble.ScanningState;

/**
 * Push device connection state changes as an event.
 */
public final class DeviceStatePush extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object state;
    public final DeviceBridge bridge;

    public DeviceStatePush(DeviceBridge workoutBridge, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.bridge = workoutBridge;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        DeviceStatePush deviceStatePush = new DeviceStatePush(this.bridge, continuation);
        deviceStatePush.state = obj;
        return deviceStatePush;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((DeviceStatePush) create((ConnectionState) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            kotlin.ResultKt.throwOnFailure(obj);
            // invoke casts to ConnectionState before calling create, so the stored Object is a
            // ConnectionState whenever this block is reached through invoke.
            ConnectionState connectionState = (ConnectionState) this.state;
            JSONObject jSONObject = new JSONObject();
            String deviceId = null;
            // The checks run in the order connected, connecting, scanning, and anything else
            // becomes disconnected, so the web side sees only these four strings.
            jSONObject.put("state", connectionState instanceof ConnectedState ? "connected" : connectionState instanceof ConnectingState ? "connecting" : connectionState instanceof ScanningState ? "scanning" : "disconnected");
            ConnectedState connectedState = connectionState instanceof ConnectedState ? (ConnectedState) connectionState : null;
            if (connectedState != null) {
                deviceId = connectedState.deviceId;
            }
            // deviceId is always present in the payload: when not connected, or when the connected
            // state carries no id, it is sent as an empty string.
            if (deviceId == null) {
                deviceId = "";
            }
            jSONObject.put("deviceId", deviceId);
            ConnectedState connectedState3 = connectionState instanceof ConnectedState ? (ConnectedState) connectionState : null;
            // battery is -1 whenever the state is not connected. For example, a scanning state
            // yields battery -1 and an empty deviceId.
            jSONObject.put("battery", connectedState3 != null ? connectedState3.battery : -1);
            this.bridge.emitEvent("onDeviceStateChange", jSONObject);
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Coroutine block that receives a Bluetooth adapter state integer and tells the web layer whether
 * the adapter is on. create copies the bridge into a fresh instance and stores the incoming state.
 * invoke runs that instance's invokeSuspend at once. invokeSuspend logs the state and emits an
 * onBluetoothStateChange event whose only field is enabled.
 */
package app.bridge;

import android.bluetooth.BluetoothAdapter;

import org.json.JSONObject;

import app.permission.AppLog;

/**
 * Push BLE adapter state changes as an onBluetoothStateChange event.
 */
public final class BluetoothStatePush extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public int state;
    public final DeviceBridge bridge;

    public BluetoothStatePush(DeviceBridge workoutBridge, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.bridge = workoutBridge;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        BluetoothStatePush bluetoothStatePush = new BluetoothStatePush(this.bridge, continuation);
        // The state arrives boxed as any Number and intValue keeps only the integer, so each call
        // gets its own instance holding one state.
        bluetoothStatePush.state = ((Number) obj).intValue();
        return bluetoothStatePush;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((BluetoothStatePush) create(Integer.valueOf(((Number) obj).intValue()), (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            kotlin.ResultKt.throwOnFailure(obj);
            int i = this.state;
            // Only STATE_ON counts as enabled, so transitional states report false. For example,
            // 11 (turning on) gives enabled=false.
            boolean z = i == BluetoothAdapter.STATE_ON;
            AppLog.debug("DeviceBridge", "BT adapter state=" + i + " (STATE_ON=12) → push onBluetoothStateChange enabled=" + z);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("enabled", z);
            this.bridge.emitEvent("onBluetoothStateChange", jSONObject);
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Checked exceptions such as JSONException from put leave this method as they are,
            // without being wrapped in a runtime exception.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package app.bridge;

import org.json.JSONObject;

import app.permission.AppLog;

/**
 * Push BLE adapter state changes as an onBluetoothStateChange event.
 */
public final class BluetoothStatePush extends s6.g_2 implements z6.p_2 {
    public int state;
    public final WorkoutBridge bridge;

    public BluetoothStatePush(WorkoutBridge workoutBridge, q6.e_2 continuation) {
        super(2, continuation);
        this.bridge = workoutBridge;
    }

    @Override
    public final q6.e_2 create(Object obj, q6.e_2 continuation) {
        BluetoothStatePush bluetoothStatePush = new BluetoothStatePush(this.bridge, continuation);
        bluetoothStatePush.state = ((Number) obj).intValue();
        return bluetoothStatePush;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((BluetoothStatePush) create(Integer.valueOf(((Number) obj).intValue()), (q6.e_2) obj2)).invokeSuspend(m6.l_2.a);
        return m6.l_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            x3.b_2.W(obj);
            int i = this.state;
            // Only state 12 counts as enabled; transitional states such as turning on or turning
            // off report false.
            boolean z = i == 12;
            n6.i_2 logBuffer = AppLog.buffer;
            // The adapter state is logged before the event is sent, so the log still shows it if
            // building the JSON fails.
            AppLog.debug("DeviceBridge", "BT adapter state=" + i + " (STATE_ON=12) → push onBluetoothStateChange enabled=" + z);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("enabled", z);
            this.bridge.emitEvent("onBluetoothStateChange", jSONObject);
            return m6.l_2.a;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

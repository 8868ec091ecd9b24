package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;

import kotlin.collections.ArrayDeque;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import app.permission.AppLog;
import app.push.MultiReceiver;

public final class BluetoothStateMonitor {
    public final MutableStateFlow state;
    public final StateFlow stateChanges;

    public BluetoothStateMonitor(Context context) {
        BluetoothAdapter adapter;
        // The service may be absent or of another type; either way the adapter stays null and the
        // monitor starts at 10 (OFF).
        Object systemService = context.getSystemService("bluetooth");
        BluetoothManager manager = systemService instanceof BluetoothManager ? (BluetoothManager) systemService : null;
        if (manager != null) {
            adapter = manager.getAdapter();
        } else {
            adapter = null;
        }
        // 12 = BluetoothAdapter.STATE_ON, 10 = BluetoothAdapter.STATE_OFF
        this.state = StateFlowKt.MutableStateFlow(adapter != null && adapter.isEnabled() ? 12 : 10);
        this.stateChanges = FlowKt.asStateFlow(this.state);
        // From here on the monitor listens for adapter state broadcasts, and the receiver is given
        // this monitor.
        context.registerReceiver(new MultiReceiver(2, this), new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
        ArrayDeque buffer = AppLog.buffer;
        AppLog.debug("BluetoothStateMonitor", "monitor started, initial=" + stateName(((Number) this.state.getValue()).intValue()));
    }

    /**
     * True only for 12; the transitional states 11 and 13 count as not on.
     */
    public final boolean isOn() {
        return ((Number) this.state.getValue()).intValue() == 12;
    }

    public static String stateName(int state) {
        String name;
        switch (state) {
            case 10:
                name = "OFF";
                break;
            case 11:
                name = "TURNING_ON";
                break;
            case 12:
                name = "ON";
                break;
            case 13:
                name = "TURNING_OFF";
                break;
            // Any value outside 10..13 is shown raw, e.g. 14 gives "UNKNOWN(14)".
            default:
                name = "UNKNOWN(" + state + ")";
                break;
        }
        return name;
    }
}

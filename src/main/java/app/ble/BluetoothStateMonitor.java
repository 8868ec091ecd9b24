/*
 * Keeps the Bluetooth adapter's power state as an integer inside a MutableStateFlow, seeded at
 * construction from whether the adapter is enabled, and exposes a read-only StateFlow view of it.
 * The constructor also registers a MultiReceiver, handed this monitor, for adapter state-change
 * broadcasts. isOn and stateName read or label the current code for callers and for logs.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentFilter;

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
        Object systemService = context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing BluetoothManager or a missing adapter leaves adapter null, which the seed
        // below treats as off.
        BluetoothManager manager = systemService instanceof BluetoothManager ? (BluetoothManager) systemService : null;
        if (manager != null) {
            adapter = manager.getAdapter();
        } else {
            adapter = null;
        }
        // 12 = BluetoothAdapter.STATE_ON, 10 = BluetoothAdapter.STATE_OFF
        this.state = StateFlowKt.MutableStateFlow(adapter != null && adapter.isEnabled() ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
        // stateChanges wraps the same flow read-only, so only holders of state itself can write a
        // new value.
        this.stateChanges = FlowKt.asStateFlow(this.state);
        context.registerReceiver(new MultiReceiver(2, this), new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        AppLog.debug("BluetoothStateMonitor", "monitor started, initial=" + stateName(((Number) this.state.getValue()).intValue()));
    }

    /**
     * True only for exactly STATE_ON; TURNING_ON and TURNING_OFF both count as not on.
     */
    public final boolean isOn() {
        return ((Number) this.state.getValue()).intValue() == BluetoothAdapter.STATE_ON;
    }

    /**
     * Codes outside the four adapter states fall to the default, so 99 yields UNKNOWN(99).
     */
    public static String stateName(int state) {
        String name;
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                name = "OFF";
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                name = "TURNING_ON";
                break;
            case BluetoothAdapter.STATE_ON:
                name = "ON";
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                name = "TURNING_OFF";
                break;
            default:
                name = "UNKNOWN(" + state + ")";
                break;
        }
        return name;
    }
}

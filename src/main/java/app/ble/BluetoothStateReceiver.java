package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.permission.AppLog;

/**
 * BluetoothStateMonitor's receiver: each adapter state broadcast goes into the monitor's state.
 * This is kind 2 of app.push.MultiReceiver, R8's merge of several receivers, which stays out of
 * the build while its MiPush kinds lack their classes.
 */
public final class BluetoothStateReceiver extends BroadcastReceiver {
    public final BluetoothStateMonitor monitor;

    public BluetoothStateReceiver(BluetoothStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // A missing extra arrives as ERROR and is still passed to the state holder.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            AppLog.debug("BluetoothStateMonitor", "bluetooth state changed → " + BluetoothStateMonitor.stateName(state));
            monitor.state.setValue(state);
        }
    }
}

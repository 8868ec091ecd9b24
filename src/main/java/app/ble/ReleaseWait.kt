/*
 * Watches the Bluetooth adapter state and forwards each STATE_OFF event to a reconnect flow
 * collector.
 */
package app.ble

import android.bluetooth.BluetoothAdapter

internal suspend fun ReconnectController.awaitRelease() {
    bluetooth.state.collect { event ->
        if (event == BluetoothAdapter.STATE_OFF) {
            ReconnectFlowCollector(this, 1).emit(event)
        }
    }
}

/*
 * Collects the Bluetooth state flow from the bridge's monitor and hands each value to a
 * BluetoothStatePush handler; the class runs this as a coroutine body.
 */
package app.bridge

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun collectBluetoothState(bridge: DeviceBridge) {
    // collectLatest cancels a still-running handler call when a newer state arrives.
    bridge.bluetoothStateMonitor.state.collectLatest(BluetoothStatePush(bridge, null) as suspend (Any?) -> Unit)
}

class BluetoothStateCollectCoroutine(private val bridge: DeviceBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collectBluetoothState(bridge)
}

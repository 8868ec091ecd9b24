/*
 * Collects the connection state flow from the bridge's BLE manager and hands each value to a
 * DeviceStatePush handler; the class runs this as a coroutine body.
 */
package app.bridge

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun collectConnectionState(bridge: DeviceBridge) {
    // collectLatest cancels a still-running handler call when a newer state arrives.
    bridge.bleManager.connectionStateReadOnly.collectLatest(DeviceStatePush(bridge, null) as suspend (Any?) -> Unit)
}

class ConnectionStateCollectCoroutine(private val bridge: DeviceBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collectConnectionState(bridge)
}

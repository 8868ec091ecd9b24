package app.bridge

import kotlinx.coroutines.CoroutineScope

class BleDebugEventCollector(private val bridge: DeviceBridge) : suspend (CoroutineScope) -> Unit {
	constructor(bridge: DeviceBridge, completion: kotlin.coroutines.Continuation<*>?) : this(bridge)

	override suspend fun invoke(scope: CoroutineScope) = run()

	suspend fun run() {
		// Each BLE debug event goes through forwarder 0. This suspends while collecting.
		bridge.bleManager.debugEvents.collect(
			BridgeEventForwarder(
				bridge,
				0
			)
		)
	}
}

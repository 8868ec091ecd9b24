package app.bridge

class BridgeCollectorThree(private val bridge: WorkoutBridge) {
	suspend fun run() {
		// Each BLE state update goes through forwarder 0. This suspends while collecting.
		bridge.bleManager.stateFlow.collect(
			BridgeEventForwarder(
				bridge,
				0
			)
		)
	}
}

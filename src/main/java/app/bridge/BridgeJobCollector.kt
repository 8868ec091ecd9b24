package app.bridge

class BridgeJobCollector(private val bridge: WorkoutBridge) {
	suspend fun run() {
		// Each progressFlow value goes through forwarder 2. This suspends while collecting.
		bridge.dataCollector.progressFlow.collect(BridgeEventForwarder(bridge, 2))
	}
}

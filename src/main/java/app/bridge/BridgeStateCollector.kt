package app.bridge

class BridgeStateCollector(private val bridge: WorkoutBridge) {
	suspend fun run() {
		// Each dayReadyFlow value goes through forwarder 3. This suspends while collecting.
		bridge.dataCollector.dayReadyFlow.collect(BridgeEventForwarder(bridge, 3))
	}
}

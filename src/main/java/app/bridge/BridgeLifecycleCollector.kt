package app.bridge

class BridgeLifecycleCollector(private val bridge: DeviceBridge) {
	suspend fun run() {
		// Refresh assumes a connection and excludes social data. Progress goes through
		// ProgressRelay.
		bridge.dataCollector.refreshData(
			connectedHint = true,
			allowSocial = false,
			progressSink = ProgressRelay(0, bridge),
			onLifecycle = androidx.lifecycle.t0_2(5, bridge)
		)
	}
}

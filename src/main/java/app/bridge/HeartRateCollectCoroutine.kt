package app.bridge

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun collectHeartRate(bridge: DeviceBridge) {
    // Readings are handled one at a time in arrival order. This suspends until the heart-rate flow
    // completes.
    bridge.bleManager.heartRateFlow.collect { bpm ->
        onHeartRate(bridge, bpm)
    }
}

// A heart-rate reading from the ring: kept as the latest value and pushed to the page.
fun onHeartRate(bridge: DeviceBridge, bpm: Int) {
    bridge.heartRate = bpm
    DeviceBridge.pushHealthData(bridge, "heart_rate", bpm.toDouble(), "bpm")
}

class HeartRateCollectCoroutine(private val bridge: DeviceBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collectHeartRate(bridge)
}

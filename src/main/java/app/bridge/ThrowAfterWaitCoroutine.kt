package app.bridge

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun throwAfterWait(bridge: DeviceBridge) {
    // Events are routed one at a time in arrival order. This suspends until the event flow
    // completes.
    bridge.bleManager.heartRateFlow.collect { event ->
        routeEvent(bridge, event)
    }
}

// A heart-rate reading from the ring: kept as the latest value and pushed to the page.
fun routeEvent(bridge: DeviceBridge, bpm: Int) {
    bridge.heartRate = bpm
    DeviceBridge.pushHealthData(bridge, "heart_rate", bpm.toDouble(), "bpm")
}

class ThrowAfterWaitCoroutine(private val bridge: DeviceBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = throwAfterWait(bridge)
}

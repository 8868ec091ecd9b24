package app.bridge

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun jobStateCollect(bridge: DeviceBridge) {
    // Suspends on the job state flow, building a StepsPush from this bridge.
    bridge.bleManager.stepsInfoFlow.collectLatest(StepsPush(bridge, null) as suspend (Any?) -> Unit)
}

class JobStateCollectCoroutine(private val bridge: DeviceBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = jobStateCollect(bridge)
}

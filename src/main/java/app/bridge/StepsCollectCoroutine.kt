package app.bridge

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun collectSteps(bridge: DeviceBridge) {
    // Suspends on the steps flow, building a StepsPush from this bridge.
    bridge.bleManager.stepsInfoFlow.collectLatest(StepsPush(bridge, null) as suspend (Any?) -> Unit)
}

class StepsCollectCoroutine(private val bridge: DeviceBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collectSteps(bridge)
}

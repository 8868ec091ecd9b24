package app.bridge

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// The collectors MainActivity launches on the bridge scope: each hands one ring reading flow to
// its reporter, which keeps the latest value on the bridge and pushes onHealthData to the page.

class BloodOxygenCollector(private val bridge: DeviceBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        bridge.bleManager.bloodOxygenFlow.collectLatest(Spo2Reporter(bridge, null) as suspend (Int) -> Unit)
}

class StressCollector(private val bridge: DeviceBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        bridge.bleManager.stressFlow.collectLatest(StressReporter(bridge, null) as suspend (Int) -> Unit)
}

class HrvCollector(private val bridge: DeviceBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        bridge.bleManager.hrvFlow.collectLatest(HrvReporter(bridge, null) as suspend (Int) -> Unit)
}

class BodyTempCollector(private val bridge: DeviceBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        bridge.bleManager.tempFlow.collectLatest(BodyTempAction(bridge, null) as suspend (Float) -> Unit)
}

class BloodPressureCollector(private val bridge: DeviceBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        bridge.bleManager.bloodPressureFlow.collectLatest(BloodPressureReporter(bridge, null) as suspend (Pair<Int, Int>) -> Unit)
}

// A finished refresh tells the page that history data is ready (forwarder kind 1).
class RefreshCompletionCollector(private val bridge: DeviceBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        bridge.dataCollector.completionFlow.collect(BridgeEventForwarder(bridge, 1))
}

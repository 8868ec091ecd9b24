package app.ble

import kotlinx.coroutines.CoroutineScope

// Sends a stress value to the manager's stressFlow.
class StressEmitter(
    private val device: HealthDataCollector,
    private val value: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * send suspends until the channel accepts the value; scope is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) { device.bleManager.stressFlow.emit(value) }
}

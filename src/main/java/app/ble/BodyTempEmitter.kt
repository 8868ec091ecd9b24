package app.ble

import kotlinx.coroutines.CoroutineScope

// Sends a body temperature to the manager's tempFlow.
class BodyTempEmitter(
    private val device: HealthDataCollector,
    private val value: Float,
) : suspend (CoroutineScope) -> Unit {
    /**
     * send suspends until the channel accepts the value; scope is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) { device.bleManager.tempFlow.emit(value) }
}

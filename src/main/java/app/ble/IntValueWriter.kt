package app.ble

import kotlinx.coroutines.CoroutineScope

// Sends an Int to the manager's int channel.
class IntValueWriter(
    private val device: HealthDataCollector,
    private val value: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * send suspends until the channel accepts the value; scope is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) { device.bleManager.stressFlow.emit(value) }
}

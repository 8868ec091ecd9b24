/*
 * Collects the BLE connection-state flow with collectLatest and passes each state to a
 * BatteryAlertTask built for this checker; a new state cancels the task still running for the
 * previous one.
 */
package app.ble

import kotlinx.coroutines.flow.collectLatest

/** 在 BLE 连接状态流上运行 BatteryAlertTask。 */
internal suspend fun HealthAlertChecker.runServiceLoop() {
    @Suppress("UNCHECKED_CAST")
    bleManager.connectionStateReadOnly.collectLatest(BatteryAlertTask(this, null) as suspend (ConnectionState) -> Unit)
}

/** 作为协程体启动 [runServiceLoop]（MainActivity 启动）。 */
class ServiceLoopCoroutine(private val checker: HealthAlertChecker, completion: kotlin.coroutines.Continuation<*>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = checker.runServiceLoop()
}

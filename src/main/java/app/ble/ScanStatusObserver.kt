/*
 * Collects the manager's heart rate flow for as long as this runs. It passes each value to a
 * HeartRateAlertTask built for the same owner, despite the status names.
 */
package app.ble

import kotlinx.coroutines.CoroutineScope

// 将状态流交给 StatusUpdateAction 处理。
class ScanStatusObserver(private val owner: HealthAlertChecker) : suspend (CoroutineScope) -> Unit {
    constructor(owner: HealthAlertChecker, completion: kotlin.coroutines.Continuation<*>?) : this(owner)

    override suspend fun invoke(scope: CoroutineScope) {
        val statusFlow = owner.bleManager.heartRateFlow
        @Suppress("UNCHECKED_CAST")
        statusFlow.collect(HeartRateAlertTask(owner, null) as suspend (Int) -> Unit)
    }
}

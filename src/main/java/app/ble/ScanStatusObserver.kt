package app.ble

import flowutil.collectWith
import kotlinx.coroutines.CoroutineScope

// 将状态流交给 StatusUpdateAction 处理。
class ScanStatusObserver(private val owner: HealthAlertChecker) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val statusFlow = owner.bleManager.statusFlow
        // Suspends for as long as the collection of statusFlow lasts; scope is not used.
        collectWith(statusFlow, StatusUpdateAction(owner, null))
    }
}

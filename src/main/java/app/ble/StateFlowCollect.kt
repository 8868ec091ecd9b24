package app.ble

import app.flow.FlowMerger
import app.permission.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

internal suspend fun DataCollector.collectConnectionState(scope: CoroutineScope) {
    // Suspends while connection states are collected into DataCollector with this scope.
    FlowMerger(1, bleManager.connectionStateReadOnly)
        .catch { AppLog.warning("DataCollector", "connection-state monitor: $it") }
        .collect(app.flow.DataCollector(this, 1, scope))
}

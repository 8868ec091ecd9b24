package app.ble

import app.flow.FlowMerger
import kotlinx.coroutines.CoroutineScope

internal suspend fun DataCollector.collectConnectionState(scope: CoroutineScope) {
    // Suspends while connection states are collected into DataCollector with this scope.
    FlowMerger(1, bleManager.connectionStateReadOnly)
        .catchException()
        .collect(app.flow.DataCollector(this, 1, scope))
}

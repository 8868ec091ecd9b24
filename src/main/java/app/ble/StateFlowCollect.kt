/*
 * Passes connection-state values through a FlowMerger into a DataCollector bound to the given
 * scope. An upstream error is logged as a warning and ends collection.
 */
package app.ble

import app.flow.DataCollector
import app.flow.FlowMerger
import kotlinx.coroutines.CoroutineScope
import app.permission.AppLog
import kotlinx.coroutines.flow.catch

internal suspend fun HealthDataCollector.collectConnectionState(scope: CoroutineScope) {
    FlowMerger(1, bleManager.connectionStateReadOnly)
        .catch { AppLog.warning("DataCollector", "connection-state monitor: $it") }
        .collect(DataCollector(this, 1, scope))
}

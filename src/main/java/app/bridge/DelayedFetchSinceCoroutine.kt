/*
 * Waits up to 22 seconds for the first training state event that RecentReadingFilter accepts for
 * the given start time, and returns null on timeout.
 */
package app.bridge

import app.ble.TrainingStateEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

suspend fun delayedFetchSince(bridge: DeviceBridge, sinceTime: Long): TrainingStateEvent? {
    return withTimeoutOrNull(22_000L) {
        bridge.bleManager.trainingStateFlow.first(RecentReadingFilter(sinceTime, null) as suspend (Any?) -> Boolean) as TrainingStateEvent
    }
}

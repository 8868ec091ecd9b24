/*
 * Waits 1.2 seconds, then reports the sleep query finished as sleep_debounce.
 */
package app.ble

import kotlinx.coroutines.delay

internal suspend fun HealthDataCollector.sleepDebounce() {
    delay(1_200L)
    onSleepQueryFinished("sleep_debounce")
}

/*
 * Listens to the BLE manager's UI events and stops the connection-state monitor on an
 * authentication failure, ignoring all other events.
 */
package app.ble

import android.util.Log

internal suspend fun HealthDataCollector.awaitUiEvents() {
    bleManager.uiEvents
        .collect { event ->
            when (event) {
                is app.ble.BleUiEvent.AuthenticationFailed -> {
                    Log.w(TAG_HEALTH, "⚠️ 收到认证失败,停止 connection-state monitor")
                    stopConnectionStateMonitor("auth-failure")
                }
                else -> Unit
            }
        }
}

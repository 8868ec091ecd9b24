package app.ble

import kotlinx.coroutines.flow.collectLatest

/** 在 BLE 连接状态流上运行 BatteryAlertTask。 */
internal suspend fun HealthAlertChecker.runServiceLoop() {
    // The task gets this checker, which gives it the alert state and sendAlert.
    @Suppress("UNCHECKED_CAST")
    bleManager.connectionStateReadOnly.collectLatest(BatteryAlertTask(this, null) as suspend (ConnectionState) -> Unit)
}

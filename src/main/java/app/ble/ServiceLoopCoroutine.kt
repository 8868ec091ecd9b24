package app.ble

import app.push.PushUtils

/** 在 BLE 连接状态流上运行 BatteryAlertTask。 */
internal suspend fun HealthAlertChecker.runServiceLoop() {
    // The task gets this checker, which gives it the alert state and sendAlert.
    PushUtils.awaitFirst(
        bleManager.connectionStateReadOnly,
        BatteryAlertTask(this)
    )
}

/*
 * After waiting cooldownMs, resets the reconnect phase to IDLE and schedules a reconnect if
 * canReconnect allows it.
 */
package app.ble

import app.permission.AppLog
import kotlinx.coroutines.delay

internal suspend fun ReconnectController.awaitCooldownEnd() {
    delay(cooldownMs)
    AppLog.info("BleReconnect", "cooldown 自然结束,继续重连")
    state.value = ReconnectPhase.IDLE
    if (canReconnect()) {
        scheduleReconnect()
    }
}

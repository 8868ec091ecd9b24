/*
 * Runs one BLE reconnect attempt: wait the delay, check the conditions again, connect to the last
 * address, and wait up to the timeout for a Connected state. On success it simply returns. On
 * timeout it disconnects, then either schedules the next attempt or, once the counter reaches the
 * maximum, resets it and starts a cooldown job.
 */
package app.ble

import app.permission.AppLog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** 等到连接状态变为 Connected。 */
internal suspend fun ReconnectController.awaitConnected(): Boolean {
    // first also checks the current state, so an already connected manager returns at once; only
    // true is returned, so a null result means a timeout.
    manager.connectionStateReadOnly.first { it is ConnectedState }
    return true
}

/**
 * 单次重连尝试：延迟后发起 connect，超时则断开，
 * 达到最大次数进入 cooldown，否则安排下一次重连。
 */
internal suspend fun ReconnectController.runReconnectAttempt() {
    // The counter goes up before the delay, so the logged number counts this attempt: the first
    // call logs #1.
    val attempt = attempts.incrementAndGet()
    AppLog.debug("BleReconnect", "重连 #$attempt/$maxAttempts: ${reconnectDelayMs / 1000}s 后发起")
    delay(reconnectDelayMs)
    // Conditions can change during the delay, so they are checked again before connecting.
    if (!canReconnect()) {
        AppLog.debug("BleReconnect", "delay 期间不满足条件,放弃")
        state.value = ReconnectPhase.IDLE
        return
    }
    val address = lastAddress
    if (address == null) {
        state.value = ReconnectPhase.IDLE
        return
    }
    AppLog.debug("BleReconnect", "发起 connect($address)")
    manager.connect(address)
    val connected = withTimeoutOrNull(connectTimeoutMs) { awaitConnected() }
    if (connected == true) {
        AppLog.debug("BleReconnect", "重连 #$attempt 成功")
        return
    }
    AppLog.warning("BleReconnect", "重连 #$attempt 超时 (${connectTimeoutMs / 1000}s 内未 Connected)")
    manager.disconnect("attempt_timeout")
    if (attempts.get() >= maxAttempts) {
        AppLog.warning("BleReconnect", "已尝试 $maxAttempts 次 → 进入 cooldown ${cooldownMs / 60000}min")
        // Reset before cooldown, so the next series logs from #1; with a maximum of 3, attempt #3
        // timing out enters cooldown.
        attempts.set(0)
        state.value = ReconnectPhase.COOLDOWN
        // Any earlier cooldown job is cancelled, so only one waits for the cooldown to end.
        cooldownJob?.cancel()
        cooldownJob = scope.launch { awaitCooldownEnd() }
    } else {
        scheduleReconnect()
    }
}

/** 作为协程体启动一次 [runReconnectAttempt]（ReconnectController.scheduleReconnect）。 */
class ReconnectCoroutine(private val controller: ReconnectController, completion: kotlin.coroutines.Continuation<*>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = controller.runReconnectAttempt()
}

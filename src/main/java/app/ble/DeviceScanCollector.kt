/*
 * Marks the manager as scanning and then starts a device scan whose results go to
 * ScanCallbackHandler on this producer. It suspends in awaitClose until the channel closes. It
 * then cancels the scan and resets a still-scanning state to disconnected.
 */
package app.ble

import androidx.lifecycle.SharedLambda
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// 设备列表刷新：置 Scanning → 开始扫描 → 通道关闭时停止扫描。
class DeviceScanCollector(
    private val manager: BleCommandManager,
    private val timeoutMs: Long,
) : suspend (ProducerScope<*>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<*>) {
        manager.connectionState.value = ScanningState.INSTANCE
        val cb = ScanCallbackHandler(scope, manager)
        manager.client.scanDevice(cb, timeoutMs)
        @Suppress("UNCHECKED_CAST")
        val stopScan = SharedLambda(4, manager) as () -> Unit
        scope.awaitClose(stopScan)
    }
}

package app.bridge

import android.content.Context
import app.ble.ConnectedState
import app.ble.ConnectionState
import app.ble.DeviceScanCollector
import app.ble.QueryCommand
import app.permission.AppLog
import com.caltenex.ble.scan.bean.CRPScanDevice
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

// Coroutines the DeviceBridge methods launch on the bridge scope.

/** startBleScan: scans for 10 s; every result pushes the whole list as onBleScanResult. */
class ScanResultCollector(private val bridge: DeviceBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val producer: suspend ProducerScope<CRPScanDevice>.() -> Unit = DeviceScanCollector(bridge.bleManager, 10_000L)
        callbackFlow(producer).collect(app.flow.DataCollector(ArrayList<JSONObject>(), 2, bridge))
    }
}

/** connectDevice: waits until the ring connects or the attempt ends (error or disconnect). */
class DeviceConnectTask(
    private val bridge: DeviceBridge,
    private val address: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val filter = ConnectionStateFilter(address, null) as suspend (ConnectionState) -> Boolean
        val state = withTimeoutOrNull(30_000L) { bridge.bleManager.connectionStateReadOnly.first(filter) }
        AppLog.info("DeviceBridge", "connectDevice $address 结束: state=$state")
    }
}

/**
 * configureNewlyBoundDevice: syncs the time and turns on timed HRV and temperature readings; when
 * all three succeed the ring counts as configured (ble_prefs device_configured_v1_<address>).
 */
class ConfigureDeviceTask(
    private val bridge: DeviceBridge,
    private val address: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val manager = bridge.bleManager
        val ok = manager.setup("syncTime", QueryCommand.SYNC_TIME) &&
                manager.setup("enableTimingHrv", QueryCommand.ENABLE_TIMING_HRV) &&
                manager.setup("enableTimingTemp", QueryCommand.ENABLE_TIMING_TEMP)
        if (ok) {
            manager.context?.getSharedPreferences("ble_prefs", Context.MODE_PRIVATE)?.edit()
                ?.putBoolean("device_configured_v1_$address", true)?.apply()
        }
        AppLog.debug("DeviceBridge", "configureNewlyBoundDevice: $address success=$ok")
        val data = JSONObject()
        data.put("success", ok)
        data.put("alreadyConfigured", false)
        data.put("address", address)
        if (manager.connectionStateReadOnly.value !is ConnectedState) {
            data.put("error", "设备未连接")
        }
        bridge.emitEvent("onDeviceConfigured", data)
    }
}

package app.ble

import android.Manifest
import android.os.Looper
import app.health.sync.HealthDataCache
import com.caltenex.ble.CRPBleClient
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.time.Duration
import java.util.Properties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import gattconnection.GattConnection
import ringsim.SimRing

/** BleManager and DataCollector against the simulated ring, connected through CRPBleClient. */
@RunWith(RobolectricTestRunner::class)
class BleManagerRingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val main = CoroutineScope(Dispatchers.Main)
    private lateinit var settings: File
    private lateinit var manager: BleManager
    private lateinit var cache: HealthDataCache
    private lateinit var collector: DataCollector

    @Before
    fun setUp() {
        val props = Properties()
        FileInputStream(SimRing.DEFAULT_SETTINGS).use { props.load(it) }
        props.setProperty("battery", "63")
        props.setProperty("steps", "4321, 8000, 8000, 8000, 8000, 8000, 8000")
        props.setProperty("connect.ms", "0")
        settings = File.createTempFile("ring", ".properties")
        FileOutputStream(settings).use { props.store(it, null) }
        System.setProperty(SimRing.SETTINGS_PROPERTY, settings.path)
        SimRing.reload()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(android.bluetooth.BluetoothManager::class.java)!!.adapter).setEnabled(true)
        manager = BleManager(CRPBleClient.create(app))
        manager.context = app
        cache = HealthDataCache(app)
        collector = DataCollector(manager, cache)
    }

    @After
    fun tearDown() {
        manager.resetConnection("test end")
        System.clearProperty(SimRing.SETTINGS_PROPERTY)
        SimRing.reload()
        settings.delete()
    }

    /** Lets the main looper (the queue, the timers) and the ring's threads run until [done]. */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /** Connects as the bridge does and installs the listeners as app.flow.DataCollector does once connected. */
    private fun connect() {
        manager.connectFromPage(RING)
        until("connected") { manager.connectionStateReadOnly.value is ConnectedState }
        shadowOf(Looper.getMainLooper()).idle()
        val connection = manager.connection!!
        connection.setStepsChangeListener(CrpDataListener(collector))
        connection.setSleepChangeListener(SleepChangeListener(collector))
        connection.setHeartRateChangeListener(CrpDataListener(collector))
        connection.setBloodOxygenChangeListener(BloodOxygenListener(collector))
        connection.setHrvChangeListener(HrvListener(collector))
        connection.setTempChangeListener(CrpDataListener(collector))
        connection.setStressChangeListener(StressChangeListener(collector))
        connection.setBatteryListener(CrpDataListener(collector))
    }

    @Test
    fun connectsThroughTheClientAndKeepsTheRingForReconnect() {
        // The user had unbound the last ring; connecting from the page clears that.
        manager.userDisconnected.value = true
        manager.connectFromPage(RING)
        assertEquals(false, manager.userDisconnected.value)
        until("connected") { manager.connectionStateReadOnly.value is ConnectedState }
        assertEquals(RING, (manager.connectionStateReadOnly.value as ConnectedState).deviceId)
        val prefs = app.getSharedPreferences("ble_prefs", android.content.Context.MODE_PRIVATE)
        until("address saved") { prefs.getString("last_device_address", null) == RING }

        // Connecting again to the ring already connected keeps its connection.
        val connection = manager.connection
        manager.connectFromPage(RING)
        assertTrue(manager.connection === connection)
    }

    @Test
    fun readsTheBatteryLevelTheRingSettingsGive() {
        connect()
        var read: Boolean? = null
        main.launch { read = manager.query("getBatteryLevel", setOf(DataType.BATTERY), action = QueryCommand.QUERY_BATTERY) }
        until("battery") { read != null }
        assertEquals(true, read)
        assertEquals(63, (manager.connectionStateReadOnly.value as ConnectedState).battery)
    }

    @Test
    fun refreshFillsTodayAndBackfillsTheWeek() {
        connect()
        var done = false
        main.launch { collector.refresh(false, true, { _, _, _ -> }, { done = true }) }
        until("refresh") { done }

        val today = cache.loadCache(cache.todayKey())
        assertEquals(4321, today.getAsJsonObject("steps").get("count").asInt)
        assertTrue(today.getAsJsonObject("heart_rate_timing").getAsJsonArray("values").size() > 0)
        // Phase 3 marks each metric of each past day done for this ring.
        val yesterday = collector.dateForDaysAgo(com.caltenex.ble.conn.type.CRPHistoryDay.YESTERDAY)
        val meta = cache.loadCache(yesterday).getAsJsonObject("_meta")
        assertEquals(RING, meta.get("device_key").asString)
        assertEquals(DataCollector.slugs.toSet(), meta.getAsJsonObject("history_done").keySet())
    }

    @Test
    fun reconnectsAfterAnUnexpectedDropButNotAfterTheUserDisconnects() {
        // The reconnect policy as DataSyncService starts it.
        val monitor = BluetoothStateMonitor(app)
        val reconnect = ReconnectController(manager, monitor, main)
        main.launch { manager.connectionStateReadOnly.collect(ReconnectFlowCollector(reconnect, 0)) }
        main.launch { monitor.stateChanges.collect(ReconnectFlowCollector(reconnect, 1)) }
        connect()
        val first = manager.connection
        // The ring goes out of range: the host's GATT reports the link down.
        shadowOf(GattConnection.INSTANCE.gatt).notifyDisconnection(RING)
        until("reconnected") { manager.connectionStateReadOnly.value is ConnectedState && manager.connection !== first }
        until("reconnect round over") { reconnect.state.value == ReconnectPhase.IDLE }

        // The user unbinds as DeviceBridge.disconnectDevice does: no reconnect follows.
        manager.userDisconnected.value = true
        manager.resetConnection("user disconnect")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(manager.connectionStateReadOnly.value is DisconnectedState)
        assertEquals(null, reconnect.lastAddress)
    }

    private companion object {
        const val RING = "C0:FF:EE:00:00:01"
    }
}

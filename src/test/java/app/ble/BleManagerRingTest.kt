package app.ble

import android.Manifest
import android.os.Looper
import com.caltenex.ble.CRPBleClient
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.time.Duration
import java.util.Properties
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
import ringsim.SimRing

/** BleManager against the simulated ring, connected through CRPBleClient. */
@RunWith(RobolectricTestRunner::class)
class BleManagerRingTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var settings: File
    private lateinit var manager: BleManager

    @Before
    fun setUp() {
        val props = Properties()
        FileInputStream(SimRing.DEFAULT_SETTINGS).use { props.load(it) }
        props.setProperty("connect.ms", "0")
        settings = File.createTempFile("ring", ".properties")
        FileOutputStream(settings).use { props.store(it, null) }
        System.setProperty(SimRing.SETTINGS_PROPERTY, settings.path)
        SimRing.reload()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(app.getSystemService(android.bluetooth.BluetoothManager::class.java)!!.adapter).setEnabled(true)
        manager = BleManager(CRPBleClient.create(app))
        manager.context = app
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
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    @Test
    fun connectsThroughTheClientAndKeepsTheRingForReconnect() {
        // The user had unbound the last ring; connecting from the page clears that.
        manager.connectingFlag.value = true
        manager.connect2(RING)
        assertEquals(false, manager.connectingFlag.value)
        until("connected") { manager.connectionStateReadOnly.value is ConnectedState }
        assertEquals(RING, (manager.connectionStateReadOnly.value as ConnectedState).deviceId)
        val prefs = app.getSharedPreferences("ble_prefs", android.content.Context.MODE_PRIVATE)
        until("address saved") { prefs.getString("last_device_address", null) == RING }

        // Connecting again to the ring already connected keeps its connection.
        val connection = manager.connection
        manager.connect2(RING)
        assertTrue(manager.connection === connection)
    }

    private companion object {
        const val RING = "C0:FF:EE:00:00:01"
    }
}

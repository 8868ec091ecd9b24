package app.ble

import android.os.Looper
import com.caltenex.ble.CRPBleClient
import com.caltenex.ble.conn.CRPBleConnection
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The command queue's rules: one measurement at a time, shared queries, signals, timeout, reset. */
@RunWith(RobolectricTestRunner::class)
class BleManagerQueueTest {
    private val calls = mutableListOf<String>()
    private lateinit var manager: BleManager
    private val main = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() {
        manager = BleManager(CRPBleClient.create(RuntimeEnvironment.getApplication()))
        // A connection that records the SDK calls the queue makes.
        manager.connection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CRPBleConnection::class.java)) { _, method, _ ->
            calls.add(method.name); null
        } as CRPBleConnection
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun secondMeasurementIsBusyUntilTheFirstCompletes() {
        assertEquals(EnqueueResult.ENQUEUED, manager.enqueueMeasure("measure:心率", DataType.MEASURE_HEART_RATE) { it.startMeasureHeartRate() })
        assertEquals(EnqueueResult.MEASUREMENT_BUSY, manager.enqueueMeasure("measure:血氧", DataType.MEASURE_BLOOD_OXYGEN) { it.startMeasureBloodOxygen() })
        idle()
        assertEquals(listOf("startMeasureHeartRate"), calls)

        manager.onSignalComplete(DataType.MEASURE_HEART_RATE)
        idle()
        assertEquals(EnqueueResult.ENQUEUED, manager.enqueueMeasure("measure:血氧", DataType.MEASURE_BLOOD_OXYGEN) { it.startMeasureBloodOxygen() })
        idle()
        assertEquals(listOf("startMeasureHeartRate", "startMeasureBloodOxygen"), calls)

        manager.connection = null
        assertEquals(EnqueueResult.NOT_CONNECTED, manager.enqueueMeasure("measure:压力", DataType.MEASURE_STRESS) { it.startMeasureStress() })
    }

    @Test
    fun queriesRunTogetherButNotOnTheSameSignal() {
        val results = mutableMapOf<String, Boolean>()
        main.launch { results["battery"] = manager.query("battery", setOf(DataType.BATTERY), action = QueryCommand.QUERY_BATTERY) }
        main.launch { results["steps"] = manager.query("steps", setOf(DataType.CURRENT_STEPS), action = QueryCommand.QUERY_CURRENT_STEPS) }
        main.launch { results["battery2"] = manager.query("battery2", setOf(DataType.BATTERY), action = QueryCommand.QUERY_BATTERY) }
        idle()
        // The second battery query waits: a signal completes only the first running command holding it.
        assertEquals(listOf("queryBattery", "queryCurrentSteps"), calls)

        manager.onSignalComplete(DataType.BATTERY)
        idle()
        assertEquals(mapOf("battery" to true), results)
        assertEquals(listOf("queryBattery", "queryCurrentSteps", "queryBattery"), calls)

        // Nothing answers the steps query: its 30 s timeout fails it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(false, results["steps"])

        // A reset fails what is still running.
        manager.resetQueue("test")
        idle()
        assertEquals(false, results["battery2"])
    }

    @Test
    fun runningMeasurementHoldsBackQueries() {
        var stepsResult: Boolean? = null
        manager.enqueueMeasure("measure:心率", DataType.MEASURE_HEART_RATE) { it.startMeasureHeartRate() }
        main.launch { stepsResult = manager.query("steps", setOf(DataType.CURRENT_STEPS), action = QueryCommand.QUERY_CURRENT_STEPS) }
        idle()
        assertEquals(listOf("startMeasureHeartRate"), calls)

        // Stopping the measurement fails it and lets the query run.
        manager.stopMeasure(DataType.MEASURE_HEART_RATE) { it.stopMeasureHeartRate() }
        idle()
        assertEquals(listOf("startMeasureHeartRate", "stopMeasureHeartRate", "queryCurrentSteps"), calls)
        manager.onSignalComplete(DataType.CURRENT_STEPS)
        idle()
        assertEquals(true, stepsResult)
    }
}

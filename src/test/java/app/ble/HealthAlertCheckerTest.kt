package app.ble

import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import com.caltenex.ble.CRPBleClient
import com.weltevel.app.ui.MainActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import push.PushState

/** Low-battery bands and heart-rate limits, each event at most once per 30 minutes; a tapped alert opens the page. */
@RunWith(RobolectricTestRunner::class)
class HealthAlertCheckerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var manager: BleManager
    private lateinit var checker: HealthAlertChecker

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        manager = BleManager(CRPBleClient.create(app))
        checker = HealthAlertChecker(app, manager, PushState(app))
        // As MainActivity starts them.
        checker.scope.launch(start = CoroutineStart.UNDISPATCHED) { checker.runServiceLoop() }
        checker.scope.launch(start = CoroutineStart.UNDISPATCHED) { ScanStatusObserver(checker).invoke(this) }
    }

    private fun titles(): List<String> {
        val shadow = shadowOf(app.getSystemService(NotificationManager::class.java))
        return shadow.allNotifications.map { it.extras.getCharSequence("android.title").toString() }
    }

    /** Waits for the checker's IO coroutines to settle on [count] notifications. */
    private fun settle(count: Int): List<String> {
        val end = System.currentTimeMillis() + 3_000
        while (titles().size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        Thread.sleep(200)
        return titles()
    }

    private fun battery(level: Int) {
        manager.connectionState.value = ConnectedState("C0:FF:EE:00:00:01", level)
        Thread.sleep(100)
    }

    @Test
    fun lowBatteryAlertsOncePerBandAndEventCoolsDown() {
        val low = app.getString(com.weidu.smartring.android.R.string.alert_device_low_battery_title)
        battery(15)
        assertEquals(1, settle(1).size)
        battery(12)
        assertEquals(1, settle(2).size)
        battery(8)
        assertEquals(listOf(low, low), settle(2))
        // Back above 20 % re-arms the bands, but the 20 % event is still within its 30 minutes.
        battery(25)
        battery(15)
        assertEquals(2, settle(3).size)
    }

    @Test
    fun heartRateAboveOrBelowLimitsAlertsOncePerInterval() {
        val high = app.getString(com.weidu.smartring.android.R.string.alert_hr_high_title)
        val lowHr = app.getString(com.weidu.smartring.android.R.string.alert_hr_low_title)
        manager.heartRateFlow.tryEmit(129)
        manager.heartRateFlow.tryEmit(130)
        assertEquals(listOf(high), settle(1))
        manager.heartRateFlow.tryEmit(150)
        manager.heartRateFlow.tryEmit(49)
        assertEquals(listOf(high, lowHr), settle(3))
    }

    @Test
    fun tappedAlertOpensMainActivityAndReachesThePageAsOnPushOpen() {
        // The user has accepted the privacy policy: MainActivity starts the app's own checker.
        app.getSharedPreferences("push_preferences", 0).edit().putBoolean("privacy_consent", true).commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // The ring reports 150 bpm until the checker, started on an IO thread, has seen it; at most one alert in 30 minutes.
        val end = System.currentTimeMillis() + 3_000
        while (titles().isEmpty() && System.currentTimeMillis() < end) {
            activity.alertChecker.bleManager.heartRateFlow.tryEmit(150)
            Thread.sleep(20)
        }
        settle(1)
        shadowOf(Looper.getMainLooper()).idle()
        val alert = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("channel_health_alert", alert.channelId)
        alert.contentIntent.send()
        // MainActivity is singleTop: the running one gets the intent.
        controller.newIntent(shadowOf(app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        val page = shadowOf(activity.webView).lastEvaluatedJavascript
        assertTrue(page, page.contains("\"onPushOpen\"") && page.contains("\"event\":\"heart_rate_high\""))
    }
}

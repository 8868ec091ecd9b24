/*
 * Sends health and device alert notifications behind two gates: a per-event 30-minute cooldown
 * kept in this checker's map, then the push object's own per-event minimum interval. Both
 * timestamps are written before the notification-permission check, so a denied permission still
 * starts both waits. A posted notification opens MainActivity with the event data as JSON extras.
 * Its id comes from a counter on the push object that cycles within a fixed range. The class also
 * holds connection and low-battery flags and an IO scope for other code to use.
 */
package app.ble

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.permission.AppLog
import push.PushChannel
import push.PushState
import com.weltevel.app.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject

/** 按事件冷却后经通知中心弹出健康 / 设备预警通知。 */
class HealthAlertChecker internal constructor(
    @JvmField internal val context: Context,
    internal val bleManager: BleManager,
    /** 负责弹出系统通知的通知中心。 */
    internal val notificationCenter: PushState,
) {
    internal var alertsEnabled = false

    internal var syncPaused = false

    internal var wasConnected = false

    // 低电量各档位 (20% / 10% / 5%) 是否已提醒。
    @JvmField internal var lowBatteryNotified = false

    @JvmField internal var lowBattery10Notified = false

    @JvmField internal var lowBattery5Notified = false

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others started in this
     * scope.
     */
    @JvmField internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 每个事件最后一次触发预警的时间。 */
    internal val lastAlertTimes = mutableMapOf<String, Long>()

    /** 同一事件的预警冷却时间（30 分钟）。 */
    internal val cooldownMillis = 30 * 60 * 1000L

    /**
     * 触发预警：冷却期外记录时间并通过通知中心发出系统通知。
     */
    internal fun sendAlert(
        event: String,
        title: String,
        content: String,
    ) {
        val now = System.currentTimeMillis()
        val prevTime = lastAlertTimes[event]
        // An event never seen before compares against 0, so it always passes; one fired at T and
        // again at T+10 min is dropped, and at T+30 min it fires.
        if (now - (prevTime ?: 0L) < cooldownMillis) {
            // 冷却期内不重复预警同一事件。
            return
        }
        lastAlertTimes[event] = now
        AppLog.warning("AlertChecker", "Alert fired: $event — $content")
        // 设备事件走设备通道，其余走健康预警通道。
        val channelId = if (event.startsWith("device_")) "channel_device" else "channel_health_alert"
        // This value is used only in the log line after notify.
        val channel = PushChannel.LOCAL
        // 通知中心自身的去重间隔。
        val lastPush = notificationCenter.recentPushMap[event]
        // This interval and map belong to the push object, so another sender that uses the same
        // event key can block this alert as well.
        if (lastPush != null && System.currentTimeMillis() - lastPush < notificationCenter.pushMinIntervalMs) {
            AppLog.debug("NotificationCenter", "通知去重跳过: $event")
            return
        }
        notificationCenter.recentPushMap[event] = System.currentTimeMillis()
        val ctx = notificationCenter.context
        // 没有通知权限时只记录日志。
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            AppLog.warning("NotificationCenter", "通知权限未授予，跳过: $title")
            return
        }
        val extrasJson = JSONObject().apply {
            put("event", event)
            put("title", title)
            put("content", content)
        }.toString()
        // 点击通知打开 MainActivity，并带上事件信息。
        val intent = Intent(ctx, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("jpush_extras", extrasJson)
            putExtra("notification_type", event)
        }
        // The current pushId serves as both the request code and the notification id, so each
        // pending notification gets its own PendingIntent and a click carries its own extras.
        val pi = PendingIntent.getActivity(ctx, notificationCenter.pushId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(ctx, channelId).apply {
            setContentTitle(title)
            setContentText(content)
            setSmallIcon(android.R.drawable.ic_dialog_info)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setAutoCancel(true)
            setContentIntent(pi)
        }.build()
        val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(notificationCenter.pushId, notification)
        AppLog.debug("NotificationCenter", "系统通知: [${channel}] $event - $title")
        // The counter goes up only after a successful notify, so skipped alerts use no ids.
        notificationCenter.pushId++
        // 通知 ID 在 3001..3201 之间循环。
        if (notificationCenter.pushId > 3201) notificationCenter.pushId = 3001
    }

    companion object {
        /**
         * A static entry point for Java callers that forwards to the instance method.
         */
        @JvmStatic fun sendAlert(checker: HealthAlertChecker, event: String, title: String, content: String) = checker.sendAlert(event, title, content)
    }

}

package app.dispatch2

import app.bridge.SystemBridge
import app.tasks.PermissionRequestTask
import com.weltevel.app.update.ApkDownloadService
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import app.health.sync.HealthDataCache
import app.health.sync.SleepSnapshot
import android.app.NotificationManager
import android.content.Context
import android.view.View
import java.util.concurrent.CancellationException

// Each kind selects a different callback; target holds the value that callback works on.
class CallbackDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : Lambda<Any?>(1),
    (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val entry = p1 as Map.Entry<*, *>
                val names = target as Collection<*>
                // True when the name derived from the entry's view is among the target names.
                names.contains(i0.l0_2.k(entry.value as View))
            }
            2 -> {
                invoke(p1 as Throwable?)
            }
            3 -> {
                val newState = p1 as Boolean
                val json = JSONObject().apply {
                    put("granted", newState)
                    put("status", if (newState) "granted" else "not_granted")
                }
                val activity = target as SystemBridge
                // Nothing is posted when the bridge has no web view.
                activity.webView?.post(PermissionRequestTask("onNotificationPermissionResult", json, activity, 9))
                Unit
            }
            4 -> applySnapshot(p1 as h4.r_2)
            5 -> applySnapshot(p1 as h4.r_2)
            6 -> {
                val progress = (p1 as Number).toInt()
                val service = target as ApkDownloadService
                val builder = service.buildNotification(progress)
                val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Reusing one id updates the progress notification in place instead of stacking
                // new ones.
                notificationManager.notify(4201, builder)
            }
            7 -> if (p1 === target) "(this Collection)" else p1.toString()
            9 -> (target as CharSequence).substring(p1 as IntRange)
            10 -> {
                invoke(p1 as Throwable?)
            }
            11 -> {
                val t = p1 as Throwable
                val neg = target as (Throwable) -> Throwable
                // A copier that throws also yields null.
                runCatching {
                    val result = neg.invoke(t)
                    // Only accept the copy when it keeps the original message.
                    if (t.message != result.message && result.message != t.toString()) null else result
                }.getOrNull()
            }
            else -> invoke(p1 as Throwable?)
        }
    }
    operator fun invoke(p1: Throwable?) { when (kind) {
        2 -> {
            val ct = p1
            if (ct == null) {
                val output = target as q1.l_2
                // A null throwable means normal completion, so the output must already be done or
                // require throws.
                require(output.a.isDone())
            } else if (ct is CancellationException) {
                (target as q1.l_2).a.cancel(true)
            } else {
                val output = target as q1.l_2
                output.a.k(ct.cause ?: ct)
            }
        }
        10 -> (target as j7.j_2<Unit>).resumeWith(Result.success(Unit))
        else -> (target as q7.h_2).b()
    } }
    fun applySnapshot(snapshot: h4.r_2): Boolean {
        return when (kind) {
            4 -> {
                val repository = target as HealthDataCache
                val existing = repository.readSleep(snapshot)
                // False means nothing to clear: no stored sleep and all four marker fields blank.
                if (!existing.hasData &&
                    snapshot.o("sleep_business_date")?.i().orEmpty().isEmpty() &&
                    snapshot.o("sleep_source_day")?.i().orEmpty().isEmpty() &&
                    snapshot.o("sleep_source_date")?.i().orEmpty().isEmpty() &&
                    snapshot.o("sleep_synced_at")?.i().orEmpty().isEmpty()
                ) {
                    return false
                }
                // Stored sleep becomes an all-zero snapshot and the markers are blanked; true
                // reports the change.
                repository.writeSleep(snapshot, SleepSnapshot(0, 0, 0, 0, 0, emptyList()))
                snapshot.m("sleep_business_date", "")
                snapshot.m("sleep_source_day", "")
                snapshot.m("sleep_source_date", "")
                snapshot.m("sleep_synced_at", "")
                true
            }
            else -> {
                val incoming = snapshot.q("temp_timing")
                    ?.p("values")
                    ?.let { values -> values.a.mapNotNull { it?.c() } }
                    ?: emptyList()
                val current = target as List<Float>
                if (incoming == current) return false
                // Real readings above 0.1 are never replaced by an empty or all-low list: incoming
                // [36.5] with current [0.0] returns false.
                if (incoming.any { it > 0.1f }) {
                    if (current.isEmpty()) return false
                    if (current.none { it > 0.1f }) return false
                }
                // Otherwise temp_timing is rebuilt from current: incoming [0.0] with current
                // [36.4] becomes [36.4].
                snapshot.j("temp_timing", h4.r_2().apply {
                    j("values", h4.o_2().also { dst ->
                        current.forEach { dst.k(it) }
                    })
                })
                true
            }
        }
    }
}

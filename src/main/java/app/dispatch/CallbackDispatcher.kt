/*
 * A single function object whose kind picks one of several callbacks, each working on target. The
 * untyped invoke routes by kind: kinds 2 and 10, and every kind with no branch of its own, go to
 * the Throwable overload, which completes a future, resumes a continuation or releases a
 * semaphore. Kinds 4 and 5 edit a day's JsonObject and return whether it changed. A set record
 * sends them to appendRecord; otherwise they go to applySnapshot, where kind 4 clears sleep fields
 * and kind 5 rewrites temperature timing.
 */
package app.dispatch

import app.bridge.SystemBridge
import jsevent.JsEventTask
import com.weltevel.app.update.ApkDownloadService
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import app.health.sync.HealthDataCache
import app.health.sync.SleepSnapshot
import app.health.sync.TimedBloodPressureSample
import app.health.sync.TrainingRecord
import androidx.core.view.ViewCompat
import androidx.work.JobListenableFuture
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.sync.Semaphore
import android.app.NotificationManager
import android.content.Context
import android.view.View
import java.util.concurrent.CancellationException

// Each kind selects a different callback; target holds the value that callback works on.
class CallbackDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : Lambda<Any?>(1),
    (Any?) -> Any? {

    // Set by the (cache, kind, record) form: kind 4 appends this blood-pressure sample, kind 5
    // this training record.
    @JvmField var record: Any? = null

    constructor(cache: HealthDataCache, kind: Int, record: Any) : this(kind, cache) {
        this.record = record
    }

    /**
     * Kind 6 returns Unit from notify, kind 7 a String, kind 9 a substring and kind 11 a Throwable
     * or null.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // A view with no transition name yields null, so it counts as present only if
                // target contains null.
                val entry = p1 as Map.Entry<*, *>
                val names = target as Collection<*>
                names.contains(ViewCompat.getTransitionName(entry.value as View))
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
                // The JSON event is posted onto the web view's queue. If webView is null, nothing
                // is posted and the result is dropped.
                activity.webView?.post(JsEventTask("onNotificationPermissionResult", json, activity, 9))
                Unit
            }
            // A non-null record always takes the append path, and the record's type decides what
            // is appended, whatever the kind.
            4 -> if (record != null) appendRecord(p1 as JsonObject) else applySnapshot(p1 as JsonObject)
            5 -> if (record != null) appendRecord(p1 as JsonObject) else applySnapshot(p1 as JsonObject)
            6 -> {
                // Reposting under the same fixed id replaces the previous progress notification
                // instead of stacking a new one.
                val progress = (p1 as Number).toInt()
                val service = target as ApkDownloadService
                val builder = service.buildNotification(progress)
                val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(ApkDownloadService.NOTIFICATION_ID, builder)
            }
            // Comparing by identity keeps a collection that contains itself from recursing into
            // its own toString.
            7 -> if (p1 === target) "(this Collection)" else p1.toString()
            // IntRange ends are inclusive, so 0..2 on "abcdef" gives "abc".
            9 -> (target as CharSequence).substring(p1 as IntRange)
            10 -> {
                invoke(p1 as Throwable?)
            }
            11 -> {
                // The copy is also accepted when its message equals the original's toString, such
                // as "java.io.IOException: x" for IOException("x"). Any exception thrown by the
                // factory yields null.
                val t = p1 as Throwable
                val neg = target as (Throwable) -> Throwable
                runCatching {
                    val result = neg.invoke(t)
                    // Only accept the copy when it keeps the original message.
                    if (t.message != result.message && result.message != t.toString()) null else result
                }.getOrNull()
            }
            else -> invoke(p1 as Throwable?)
        }
    }
    /**
     * Kind 2 maps a completion cause onto the future. A null cause requires the future to be done
     * already, and require throws IllegalArgumentException if it is not. Cancellation cancels it
     * with interruption. Any other error fails it. Kind 10 ignores the cause and resumes with
     * Unit.
     */
    operator fun invoke(p1: Throwable?) { when (kind) {
        2 -> {
            val ct = p1
            if (ct == null) {
                val output = target as JobListenableFuture<*>
                require(output.underlying.isDone())
            } else if (ct is CancellationException) {
                (target as JobListenableFuture<*>).underlying.cancel(true)
            } else {
                val output = target as JobListenableFuture<*>
                // The wrapped cause is preferred, so the future fails with the underlying error
                // rather than its wrapper.
                output.underlying.setException(ct.cause ?: ct)
            }
        }
        10 -> (target as CancellableContinuation<Unit>).resumeWith(Result.success(Unit))
        else -> (target as Semaphore).release()
    } }
    fun applySnapshot(snapshot: JsonObject): Boolean {
        return when (kind) {
            4 -> {
                val repository = target as HealthDataCache
                val existing = HealthDataCache.readSleep(snapshot)
                // If there is no sleep data and all four marker fields are blank, there is nothing
                // to clear and the snapshot is left unchanged.
                if (!existing.hasData() &&
                    snapshot.get("sleep_business_date")?.asString.orEmpty().isEmpty() &&
                    snapshot.get("sleep_source_day")?.asString.orEmpty().isEmpty() &&
                    snapshot.get("sleep_source_date")?.asString.orEmpty().isEmpty() &&
                    snapshot.get("sleep_synced_at")?.asString.orEmpty().isEmpty()
                ) {
                    return false
                }
                // Sleep is overwritten with an all-zero, empty snapshot before the markers are
                // blanked.
                HealthDataCache.writeSleep(repository, snapshot, SleepSnapshot(0, 0, 0, 0, 0, emptyList()))
                snapshot.addProperty("sleep_business_date", "")
                snapshot.addProperty("sleep_source_day", "")
                snapshot.addProperty("sleep_source_date", "")
                snapshot.addProperty("sleep_synced_at", "")
                true
            }
            else -> {
                // A missing object or array gives an empty list, and null elements are dropped.
                val incoming = snapshot.getAsJsonObject("temp_timing")
                    ?.getAsJsonArray("values")
                    ?.let { values -> values.mapNotNull { it?.asFloat } }
                    ?: emptyList()
                val current = target as List<Float>
                if (incoming == current) return false
                // Real readings are never replaced by an empty or all-near-zero list. With
                // incoming [0.0, 0.5] and current [0.0, 0.0], the result is false. Incoming values
                // all at or below 0.1 are overwritten by current, even an empty current.
                if (incoming.any { it > 0.1f }) {
                    if (current.isEmpty()) return false
                    if (current.none { it > 0.1f }) return false
                }
                // add replaces any existing temp_timing object with one built from current.
                snapshot.add("temp_timing", JsonObject().apply {
                    add("values", JsonArray().also { dst ->
                        current.forEach { dst.add(it) }
                    })
                })
                true
            }
        }
    }

    /**
     * The array is created only when it is missing, and it stays in the day even if nothing is
     * appended. The result is false for a duplicate and true when an entry was added.
     */
    fun appendRecord(day: JsonObject): Boolean {
        val sample = record
        if (sample is TimedBloodPressureSample) {
            val list = day.getAsJsonArray("blood_pressure") ?: JsonArray().also { day.add("blood_pressure", it) }
            // The key is compared with a "time#sbp#dbp" string built from each stored object. A
            // missing field becomes "null" in that string.
            val key = HealthDataCache.formatKey(target as HealthDataCache, sample)
            // A reading with the same time, sbp and dbp is stored once.
            if (list.any { it.isJsonObject && it.asJsonObject.let { o -> "${o.get("time")?.asString}#${o.get("sbp")?.asInt}#${o.get("dbp")?.asInt}" } == key }) {
                return false
            }
            list.add(JsonObject().apply {
                addProperty("sbp", sample.sbp)
                addProperty("dbp", sample.dbp)
                addProperty("time", sample.time)
            })
            return true
        }
        // Any record that is not a blood-pressure sample is cast to TrainingRecord, and any other
        // type throws ClassCastException.
        val training = sample as TrainingRecord
        val list = day.getAsJsonArray("training_records") ?: JsonArray().also { day.add("training_records", it) }
        // A workout is identified by its type and start time and is stored once.
        if (list.any {
                it.isJsonObject && it.asJsonObject.get("started_at")?.asLong == training.startedAt &&
                    it.asJsonObject.get("type")?.asInt == training.type
            }) {
            return false
        }
        list.add(JsonObject().apply {
            addProperty("type", training.type)
            addProperty("started_at", training.startedAt)
            addProperty("ended_at", training.endedAt)
            addProperty("duration_s", training.durationS)
            addProperty("steps", training.steps)
            addProperty("distance_m", training.distanceM)
            addProperty("calories_raw", training.caloriesRaw)
            addProperty("max_hr", training.maxHr)
            addProperty("avg_hr", training.avgHr)
            // Heart-rate values are copied one by one into a fresh array.
            add("hr_list_raw", JsonArray().also { dst -> training.hrListRaw.forEach { dst.add(it) } })
        })
        return true
    }
}

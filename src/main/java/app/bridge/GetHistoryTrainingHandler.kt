/*
 * Asks the device for its training history and reports the outcome once, as an
 * onHistoryTrainingReady event that carries a JSON object. The wait for the summary list runs in
 * the background, starts before the query command and is awaited only if the command is accepted.
 * DeviceBridge.pickTrainingRecord chooses one summary, which becomes a single training entry with
 * its type and start time, while the other numeric fields are sent as zero and the lists are
 * empty. Each failure path, a thrown exception included, still emits the event with success false
 * and an error text.
 */
package app.bridge

import app.ble.DataType
import app.ble.QueryCommand
import app.permission.AppLog
import com.caltenex.ble.conn.bean.CRPHistoryTrainingInfo
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

// ─── Запросить историю тренировок ────────────────────────────────────────────

suspend fun getHistoryTraining(bridge: DeviceBridge, scope: CoroutineScope) {
    // Every exit path fills this same object, so the event always carries either a trainings array
    // or an error.
    val result = JSONObject()
    try {
        // The summary wait starts before the query is sent, so a summary that arrives while the
        // command runs can still be caught.
        val summaryDeferred = scope.async {
            // The budget covers the 30 s command call plus 20 s for the summary, so a slow
            // command does not use up the summary wait.
            withTimeoutOrNull(30_000L + 20000) { bridge.bleManager.historyTrainingFlow.first() }
        }
        AppLog.info("DeviceBridge", "[Workout-Debug] getHistoryTraining calling queryHistoryTraining()")

        val queryAccepted = bridge.bleManager.query(
            "queryHistoryTraining", setOf(DataType.QUERY_HISTORY_TRAINING), 30_000L,
            action = QueryCommand.QUERY_HISTORY_TRAINING
        )
        AppLog.info("DeviceBridge", "[Workout-Debug] getHistoryTraining queryHistoryTraining returned ok=$queryAccepted")
        if (!queryAccepted) {
            // Stop the pending summary wait, since no summary will follow a rejected query.
            summaryDeferred.cancel()
            result.put("success", false)
            result.put("error", "queryHistoryTraining failed")
            bridge.emitEvent("onHistoryTrainingReady", result)
            return
        }

        // This is null when the 50 s wait ran out, and the next check treats that the same as an
        // empty list.
        val summaries = summaryDeferred.await()
        if (summaries.isNullOrEmpty()) {
            result.put("success", false)
            result.put("error", "historyTraining summary empty")
            bridge.emitEvent("onHistoryTrainingReady", result)
            return
        }

        // pickTrainingRecord gives an index and summary pair, or null when no summary fits; the
        // return inside run leaves getHistoryTraining itself.
        val selected = DeviceBridge.pickTrainingRecord(bridge, summaries)
            ?: run {
                result.put("success", false)
                result.put("error", "historyTraining summary not found")
                bridge.emitEvent("onHistoryTrainingReady", result)
                return
            }
        val (selectedIndex, selectedSummary) = selected
        // DeviceBridge.toMillis converts startTime to milliseconds before the value is logged and
        // sent as started_at.
        val startedAt = DeviceBridge.toMillis(selectedSummary.startTime)
        AppLog.info(
            "DeviceBridge",
            "[Workout-Debug] getHistoryTraining selected summary index=$selectedIndex type=${selectedSummary.type} startTime=$startedAt summaryCount=${summaries.size} lastWorkoutStartedAt=${bridge.workoutStartTime}"
        )
        val trainingJson = JSONObject().apply {
            put("type", selectedSummary.type)
            put("started_at", startedAt)
            put("ended_at", 0)
            put("duration_s", 0)
            put("steps", 0)
            put("distance_m", 0)
            put("calories_raw", 0)
            put("max_hr", 0)
            put("avg_hr", 0)
            put("hr_zones", JSONArray())
            put("hr_list_raw", JSONArray())
        }
        result.put("success", true)
        result.put("trainings", JSONArray().apply { put(trainingJson) })
        bridge.emitEvent("onHistoryTrainingReady", result)
    } catch (e: Exception) {
        // An exception from the query, the await or the JSON calls ends up here, and the error
        // text falls back to "exception" when the message is null.
        AppLog.error("DeviceBridge", "getHistoryTraining failed", e)
        result.put("success", false)
        result.put("error", e.message ?: "exception")
        bridge.emitEvent("onHistoryTrainingReady", result)
    }
}

class GetHistoryTrainingHandler(private val bridge: DeviceBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The summary wait is started in the scope passed in here.
     */
    override suspend fun invoke(scope: CoroutineScope) = getHistoryTraining(bridge, scope)
}

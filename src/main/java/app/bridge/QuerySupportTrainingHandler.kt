/*
 * Queries which training types the device supports and emits them as onSupportedTrainingTypes,
 * with a success flag and an integer types array. The type list is awaited for up to 10 s, and
 * only after the command is accepted.
 */
package app.bridge

import app.ble.DataType
import app.ble.QueryCommand
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONObject

suspend fun querySupportTraining(bridge: DeviceBridge) {
    val commandAccepted = bridge.bleManager.query(
        "querySupportTraining",
        setOf(DataType.QUERY_SUPPORT_TRAINING),
        timeoutMs = 30_000L,
        action = QueryCommand.QUERY_SUPPORT_TRAINING
    )
    val types = if (commandAccepted) {
        // A timeout here gives an empty list, but success stays true because it reflects only
        // whether the command was accepted.
        withTimeoutOrNull(10000) { bridge.bleManager.supportedTrainingTypesFlow.first() } ?: emptyList<Any?>()
    } else {
        emptyList<Any?>()
    }

    val result = JSONObject()
    result.put("success", commandAccepted)
    val arr = JSONArray()
    for (t in types) {
        arr.put((t as Number).toInt())
    }
    result.put("types", arr)
    bridge.emitEvent("onSupportedTrainingTypes", result)
}

class QuerySupportTrainingHandler(private val bridge: DeviceBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = querySupportTraining(bridge)
}

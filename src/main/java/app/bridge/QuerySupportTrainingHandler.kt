package app.bridge

import app.ble.DataType
import app.ble.QueryCommand
import app.push.PushUtils
import org.json.JSONArray
import org.json.JSONObject

suspend fun querySupportTraining(bridge: DeviceBridge) {
    val commandAccepted = bridge.bleManager.executeCommand(
        "querySupportTraining",
        listOf(DataType.QUERY_SUPPORT_TRAINING),
        timeoutMs = 30_000L,
        command = QueryCommand.SUPPORT_TRAINING
    )
    // Types are read only after an accepted command. A timeout gives an empty list, not a failure.
    val types = if (commandAccepted) {
        PushUtils.withTimeoutOrNull(10000) { PushUtils.firstElement(bridge.bleManager.supportFlow) } ?: emptyList()
    } else {
        emptyList()
    }

    val result = JSONObject()
    // Success reflects only command acceptance, so it can be true with no types.
    result.put("success", commandAccepted)
    val arr = JSONArray()
    for (t in types) {
        arr.put(t.toInt())
    }
    result.put("types", arr)
    bridge.emitEvent("onSupportedTrainingTypes", result)
}

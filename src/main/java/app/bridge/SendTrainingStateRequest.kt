/*
 * Sends a training state change to the ring through the BLE manager's command path, then reports
 * the outcome to the bridge's listeners as an onWorkoutStateChanged event. The constructor
 * captures the target state, its goals info and a caller-chosen name. run sends the command,
 * updates the bridge's local trainingState only on success, and emits a JSON result either way.
 */
package app.bridge

import app.ble.RingOperation
import app.permission.AppLog
import app.ble.DataType
import com.caltenex.ble.conn.bean.CRPTrainingGoalsInfo
import com.caltenex.ble.conn.type.CRPTrainingState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class SendTrainingStateRequest(
    private val trainingState: CRPTrainingState,
    private val goalsInfo: CRPTrainingGoalsInfo,
    private val bridge: DeviceBridge,
    private val stateName: String
) : suspend (CoroutineScope) -> Unit {
    constructor(trainingState: CRPTrainingState, goalsInfo: CRPTrainingGoalsInfo, bridge: DeviceBridge, stateName: String, completion: kotlin.coroutines.Continuation<*>?) :
            this(trainingState, goalsInfo, bridge, stateName)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        AppLog.info(
            "DeviceBridge",
            "[Workout-Debug] sendWorkoutState calling bleManager.sendTrainingState(state=$trainingState, goalsInfo=${goalsInfo})"
        )
        // ok is the boolean result of executeCommand, whose lambda receives the ring API and
        // issues sendTrainingState with the captured state and goals.
        val ok =
                bridge.bleManager.executeCommand(
                        "sendTrainingState",
                        RingOperation.TRAINING,
                        20000L,
                        setOf(DataType.SEND_TRAINING_STATE),
                        null,
                        true
                ) { api -> api.sendTrainingState(trainingState, goalsInfo) }
        AppLog.info(
                "DeviceBridge",
                "[Workout-Debug] sendWorkoutState bleManager.sendTrainingState returned ok=$ok (state=$trainingState)"
        )

        // On failure the bridge keeps its previous trainingState, so the local state only follows
        // changes that executeCommand reported as successful.
        if (ok) {
            bridge.trainingState = trainingState
        }

        val result =
                JSONObject().apply {
                    put("success", ok)
                    // The echoed state is the caller's stateName, not trainingState.name, so the
                    // two can differ.
                    put("state", stateName)
                    if (ok) {
                        put("confirmed_at", System.currentTimeMillis())
                    } else {
                        put("error", "戒指未确认状态切换（超时）")
                    }
                }
        AppLog.info(
                "DeviceBridge",
                "[Workout-Debug] sendWorkoutState pushing onWorkoutStateChanged: $result"
        )
        bridge.emitEvent("onWorkoutStateChanged", result)
    }
}

/*
 * Starts a workout on the ring and, if the ring confirms, records a new session on the bridge
 * before reporting onWorkoutStarted. run first resets the BLE command queue, then issues
 * startTraining through executeCommand with the captured mode and goals info. Session fields are
 * written only on success. The same event is emitted on both outcomes, carrying either the session
 * details or an error.
 */
package app.bridge

import app.ble.DataType
import app.ble.RingOperation
import app.permission.AppLog
import com.caltenex.ble.conn.bean.CRPTrainingGoalsInfo
import com.caltenex.ble.conn.type.CRPGoalsType
import com.caltenex.ble.conn.type.CRPTrainingState
import org.json.JSONObject
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

class StartTrainingRequest(
        private val trainingMode: Byte,
        private val goalsType: CRPGoalsType,
        private val goalsValue: Int,
        private val bridge: DeviceBridge,
        private val goalsInfo: CRPTrainingGoalsInfo
) : suspend (CoroutineScope) -> Unit {
    constructor(trainingMode: Byte, goalsType: CRPGoalsType, goalsValue: Int, bridge: DeviceBridge, goalsInfo: CRPTrainingGoalsInfo, completion: kotlin.coroutines.Continuation<*>?) :
            this(trainingMode, goalsType, goalsValue, bridge, goalsInfo)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        AppLog.info(
                "DeviceBridge",
                "[Workout-Debug] calling startTraining(type=${trainingMode}, goalsType=${goalsType}, value=${goalsValue})"
        )
        bridge.bleManager.resetQueue("training mode: " + "before startTraining")

        // Only trainingMode and goalsInfo reach the ring; goalsType and goalsValue appear only in
        // the log line above.
        val ok =
                bridge.bleManager.executeCommand(
                        "startTraining",
                        RingOperation.TRAINING,
                        20000L,
                        setOf(DataType.START_TRAINING),
                        null,
                        true
                ) { api -> api.startTraining(trainingMode, goalsInfo) }
        AppLog.info("DeviceBridge", "[Workout-Debug] startTraining returned ok=$ok")

        val result =
                JSONObject().apply {
                    // The bridge fields are assigned inside the apply block before the puts, so
                    // session_id and started_at read the values just stored.
                    if (ok) {
                        bridge.lastWorkoutGoalsInfo = goalsInfo
                        bridge.workoutType = trainingMode
                        // Session ids are "sess_" plus the first 8 characters of a random UUID,
                        // for example sess_3f2a9c1e.
                        bridge.sessionId = "sess_${UUID.randomUUID().toString().substring(0, 8)}"
                        bridge.workoutStartTime = System.currentTimeMillis()
                        bridge.trainingState = CRPTrainingState.TRAINING
                        put("success", true)
                        put("session_id", bridge.sessionId)
                        put("started_at", bridge.workoutStartTime)
                    } else {
                        put("success", false)
                        put("error", "戒指未确认进入运动模式（超时）")
                    }
                }
        AppLog.info(
                "DeviceBridge",
                "[Workout-Debug] startWorkout pushing onWorkoutStarted: $result"
        )
        bridge.emitEvent("onWorkoutStarted", result)
    }
}

/*
 * Asks the ring for its current training state, reconciles the answer with the bridge's local
 * workout fields, and reports the result as an onTrainingStateReady event. run starts
 * delayedFetchSince in the given scope before sending the query, sends queryTrainingState at the
 * front of the queue, and awaits the fetched event only if the query succeeded. If the ring
 * reports a state other than IDLE or END, the session is restored: a missing goal, type, id or
 * start time is filled in, the local trainingState is adjusted, and the command queue is reset.
 * Otherwise a non-null ring state simply overwrites the local one.
 */
package app.bridge

import app.ble.DataType
import app.permission.AppLog
import com.caltenex.ble.conn.bean.CRPTrainingGoalsInfo
import com.caltenex.ble.conn.type.CRPGoalsType
import com.caltenex.ble.conn.type.CRPTrainingState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.util.UUID
import kotlinx.coroutines.async

class TrainingStateQuery(
        private val bridge: DeviceBridge,
        private val requestedType: Int?
) : suspend (CoroutineScope) -> Unit {
    constructor(bridge: DeviceBridge, requestedType: Int?, completion: kotlin.coroutines.Continuation<*>?) : this(bridge, requestedType)

    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(scope: CoroutineScope) {
        // The timestamp is taken before the query is sent and passed to delayedFetchSince, which
        // runs as a separate async job alongside the query.
        val queryAtMs = System.currentTimeMillis()
        val trainingStateDeferred = scope.async { delayedFetchSince(bridge, queryAtMs) }

        AppLog.info(
                "DeviceBridge",
                "[Workout-Debug] getTrainingState calling bleManager.queryTrainingState(front=true)"
        )
        val ok =
                bridge.bleManager.query(
                        "queryTrainingState",
                        setOf(DataType.QUERY_TRAINING_STATE),
                        30000L,
                        priorityFront = true
                ) { api -> api.queryTrainingState() }

        val trainingStateEvent =
                if (ok) trainingStateDeferred.await() else {
                    // The query failed; stop waiting for the state reply.
                    trainingStateDeferred.cancel(null)
                    null
                }

        val queriedState = trainingStateEvent?.state
        // The type falls back from the ring's reply to the caller's requestedType and then to the
        // bridge's stored workoutType. It may still be null.
        val activeType =
                trainingStateEvent?.type
                        ?: requestedType
                        ?: bridge.workoutType?.toInt()

        val shouldRestoreSession =
                queriedState != null &&
                        queriedState != CRPTrainingState.IDLE &&
                        queriedState != CRPTrainingState.END

        if (shouldRestoreSession && queriedState != null) {
            // Only values 0..254 become the Byte. For example, activeType 3 gives 3, while 300 or
            // null falls back to the stored workoutType and then to 1.
            val restoredType: Byte = activeType?.takeIf { it in 0..0xFE }?.toByte()
                    ?: bridge.workoutType ?: 1
            if (bridge.lastWorkoutGoalsInfo == null) {
                // Restored session has no known goal; report a bare CRPTrainingGoalsInfo.
                bridge.lastWorkoutGoalsInfo =
                        CRPTrainingGoalsInfo(CRPGoalsType.NOT_GOALS, 0)
            }
            bridge.workoutType = restoredType
            val existingSessionId = bridge.sessionId
            if (existingSessionId.isNullOrBlank()) {
                bridge.sessionId = "sess_recovered_" + UUID.randomUUID().toString().substring(0, 8)
            }
            if (bridge.workoutStartTime <= 0L) {
                bridge.workoutStartTime = System.currentTimeMillis()
            }
            val localState = bridge.trainingState
            // An inactive local state becomes TRAINING. Otherwise the ring's state is copied
            // unless it is PAUSE, so a ring PAUSE does not overwrite a local TRAINING.
            if (localState == null ||
                            localState == CRPTrainingState.IDLE ||
                            localState == CRPTrainingState.END
            ) {
                bridge.trainingState = CRPTrainingState.TRAINING
            } else if (queriedState != CRPTrainingState.PAUSE) {
                bridge.trainingState = queriedState
            }
        }

        val reportedSessionId = if (shouldRestoreSession && queriedState != null) {
            bridge.sessionId
        } else {
            null
        }
        val uiState =
                when {
                    queriedState == null -> "unknown"
                    queriedState == CRPTrainingState.IDLE ||
                            queriedState == CRPTrainingState.END -> "idle"
                    // "paused" needs both the ring state and the local state to be PAUSE. A ring
                    // PAUSE with a local TRAINING reports "running".
                    queriedState == CRPTrainingState.PAUSE &&
                            bridge.trainingState == CRPTrainingState.PAUSE -> "paused"
                    else -> "running"
                }

        if (shouldRestoreSession) {
            bridge.bleManager.resetQueue("training mode: " + "active training restored from queryTrainingState")
        } else if (queriedState != null) {
            bridge.trainingState = queriedState
        }

        val result =
                JSONObject().apply {
                    // success and the error key are complementary: error is added exactly when
                    // success is false.
                    put("success", ok && trainingStateEvent != null)
                    put("active", shouldRestoreSession)
                    // type is included whenever any fallback produced one, even when no session is
                    // active.
                    activeType?.let { put("type", it) }
                    queriedState?.let { put("state", it.name) }
                    put("ui_state", uiState)
                    reportedSessionId?.let { put("session_id", it) }
                    if (shouldRestoreSession) {
                        put("started_at", bridge.workoutStartTime)
                    }
                    if (!ok || trainingStateEvent == null) {
                        put("error", "查询运动状态超时")
                    }
                }
        AppLog.info(
                "DeviceBridge",
                "[Workout-Debug] getTrainingState pushing onTrainingStateReady: $result"
        )
        bridge.emitEvent("onTrainingStateReady", result)
    }
}

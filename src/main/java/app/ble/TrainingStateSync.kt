/*
 * Publishes a training state change with a null id on the training-state flow.
 */
package app.ble

import com.caltenex.ble.conn.type.CRPTrainingState

internal suspend fun HealthDataCollector.syncTrainingState(state: CRPTrainingState) {
    bleManager.trainingStateFlow.emit(TrainingStateEvent(null, state))
}

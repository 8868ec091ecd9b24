/*
 * Publishes a training state change tagged with the given id on the training-state flow.
 */
package app.ble

import com.caltenex.ble.conn.type.CRPTrainingState

internal suspend fun HealthDataCollector.syncTrainingStateWithId(id: Int, state: CRPTrainingState) {
    bleManager.trainingStateFlow.emit(TrainingStateEvent(id, state))
}

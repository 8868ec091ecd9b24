/*
 * Republishes received training info on the BLE manager's training-info flow.
 */
package app.ble

import com.caltenex.ble.conn.bean.CRPTrainingInfo

internal suspend fun HealthDataCollector.syncTrainingInfo(info: CRPTrainingInfo) {
    bleManager.trainingInfoFlow.emit(info)
}

/*
 * Republishes received step data on the BLE manager's steps flow.
 */
package app.ble

import com.caltenex.ble.conn.bean.CRPStepsInfo

internal suspend fun HealthDataCollector.syncStepsInfo(stepsInfo: CRPStepsInfo) {
    bleManager.stepsInfoFlow.emit(stepsInfo)
}

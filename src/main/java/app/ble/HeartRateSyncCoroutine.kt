/*
 * Queries today's timed heart-rate history, passing the same day to the query and to its history
 * command with argument 4.
 */
package app.ble

import com.caltenex.ble.conn.type.CRPHistoryDay

/** 今日心率定时历史同步（DataType.TIMING_HEART_RATE）。 */
internal suspend fun HealthDataCollector.syncHeartRate(): Any? {
    val day = CRPHistoryDay.TODAY
    return bleManager.query("timingHR", setOf(DataType.TIMING_HEART_RATE), historyDay = day, action = HistoryQueryCommand(bleManager, day, 4))
}

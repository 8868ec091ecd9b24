/*
 * Queries today's timed HRV history, with the same day given to the query and to a history command
 * with argument 5.
 */
package app.ble

import com.caltenex.ble.conn.type.CRPHistoryDay

/** 今日 HRV 定时历史同步（DataType.TIMING_HRV）。 */
internal suspend fun HealthDataCollector.syncHrv(): Any? {
    val day = CRPHistoryDay.TODAY
    return bleManager.query("timingHRV", setOf(DataType.TIMING_HRV), historyDay = day, action = HistoryQueryCommand(bleManager, day, 5))
}

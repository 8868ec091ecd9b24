/*
 * Queries today's temperature history, giving the same day to the query and to its history command
 * with argument 3.
 */
package app.ble

import com.caltenex.ble.conn.type.CRPHistoryDay

/** 今日体温历史同步（DataType.HISTORY_TEMP）。 */
internal suspend fun HealthDataCollector.syncTempHistory(): Any? {
    val day = CRPHistoryDay.TODAY
    return bleManager.query("historyTemp", setOf(DataType.HISTORY_TEMP), historyDay = day, action = HistoryQueryCommand(bleManager, day, 3))
}

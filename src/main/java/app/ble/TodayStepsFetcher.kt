/*
 * Queries today's detailed step history with a HistoryQueryCommand given 2. The query completes on
 * the HISTORY_STEPS_DETAILS signal, and whatever the manager's query yields is returned.
 */
package app.ble

import com.caltenex.ble.conn.type.CRPHistoryDay

// 今日历史步数查询，返回 query 的结果。
class TodayStepsFetcher(private val device: HealthDataCollector) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val manager = device.bleManager
        val day = CRPHistoryDay.TODAY
        return manager.query(
            name = "historyStepsDetails",
            completionSignals = setOf(DataType.HISTORY_STEPS_DETAILS),
            historyDay = day,
            action = HistoryQueryCommand(manager, day, 2),
        )
    }
}

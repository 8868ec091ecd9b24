/*
 * Queries today's sleep history under the name "historySleep" with a HistoryQueryCommand given 0.
 * The query completes on the HISTORY_SLEEP signal, and its result is returned.
 */
package app.ble

import com.caltenex.ble.conn.type.CRPHistoryDay

// 今日睡眠历史查询，返回 query 的结果。
class SleepHistoryFetcher(private val device: HealthDataCollector) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val manager = device.bleManager
        val day = CRPHistoryDay.TODAY
        return manager.query(
            name = "historySleep",
            completionSignals = setOf(DataType.HISTORY_SLEEP),
            historyDay = day,
            action = HistoryQueryCommand(manager, day, 0),
        )
    }
}

/*
 * Runs the manager's battery query, which completes on the BATTERY signal, and returns its result.
 */
package app.ble

// 电量查询，返回 query 的结果。
class BatteryFetcher(private val device: HealthDataCollector) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return device.bleManager.query("battery", setOf(DataType.BATTERY), action = QueryCommand.QUERY_BATTERY)
    }
}

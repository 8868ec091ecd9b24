package app.ble

/** 压力历史同步（DataType.HISTORY_STRESS）。 */
internal suspend fun HealthDataCollector.syncStressHistory(): Any? =
    bleManager.query("historyStress", setOf(DataType.HISTORY_STRESS), action = QueryCommand.QUERY_HISTORY_STRESS)

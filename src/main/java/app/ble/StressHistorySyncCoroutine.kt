package app.ble

/** 压力历史同步（DataType.HISTORY_STRESS）。 */
internal suspend fun HealthDataCollector.syncStressHistory(): Any? =
    bleManager.executeCommand("historyStress", setOf(DataType.HISTORY_STRESS), callback = QueryCommand.HISTORY_STRESS)

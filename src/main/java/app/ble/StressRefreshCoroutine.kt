package app.ble

/** 压力刷新测量（DataType.MEASURE_STRESS）。 */
internal suspend fun HealthDataCollector.refreshStress(): Any? =
    bleManager.measure("refresh:压力", DataType.MEASURE_STRESS, 100000L, action = QueryCommand.MEASURE_STRESS)

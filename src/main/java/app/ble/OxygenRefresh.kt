package app.ble

internal suspend fun HealthDataCollector.refreshBloodOxygen() =
    bleManager.measure(
        label = "refresh:血氧",
        type = DataType.MEASURE_BLOOD_OXYGEN,
        timeoutMs = 100_000L,
        command = QueryCommand.MEASURE_BLOOD_OXYGEN
    )

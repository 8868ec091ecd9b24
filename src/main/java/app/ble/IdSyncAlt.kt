package app.ble

internal suspend fun HealthDataCollector.syncIdAlt(id: Int) {
    // Writes to the same idSync store as syncId, with the same value.
    bleManager.heartRateFlow.emit(id)
}

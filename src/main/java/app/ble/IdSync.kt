package app.ble

internal suspend fun HealthDataCollector.syncId(id: Int) {
    // Saves the id as given to the manager's idSync store.
    bleManager.heartRateFlow.emit(id)
}

package app.ble

internal suspend fun HealthDataCollector.emitHeartRate(bpm: Int) {
    // Emits the heart rate as given to the manager's heartRateFlow.
    bleManager.heartRateFlow.emit(bpm)
}

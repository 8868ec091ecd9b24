package app.ble

internal suspend fun HealthDataCollector.emitHistoryTrainingList(list: List<*>) {
    // Same shape as emitSupportedTrainingTypes, but the list goes to historyTrainingFlow.
    bleManager.historyTrainingFlow.emit(list)
}

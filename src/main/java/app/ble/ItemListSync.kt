package app.ble

internal suspend fun HealthDataCollector.syncItemList(list: List<*>) {
    // Same shape as syncList, but the list goes to itemListSync.
    bleManager.historyTrainingFlow.emit(list)
}

package app.ble

/** 发出血压读数。 */
internal suspend fun HealthDataCollector.emitBloodPressure(systolic: Int, diastolic: Int) {
    // The pair is (systolic, diastolic), and nothing here checks their order.
    bleManager.bloodPressureFlow.emit(systolic to diastolic)
}

package app.ble

/** 发出区间数据请求。 */
internal suspend fun HealthDataCollector.requestRange(startDay: Int, endDay: Int) {
    // The pair is (startDay, endDay), and nothing here checks their order.
    bleManager.bloodPressureFlow.emit(startDay to endDay)
}

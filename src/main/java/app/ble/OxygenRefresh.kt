/*
 * Requests a blood-oxygen measurement, allowing up to 100 seconds for its result signal.
 */
package app.ble

internal suspend fun HealthDataCollector.refreshBloodOxygen() =
    bleManager.measure(
        name = "refresh:血氧",
        signal = DataType.MEASURE_BLOOD_OXYGEN,
        timeoutMs = 100_000L,
        action = QueryCommand.MEASURE_BLOOD_OXYGEN
    )

/*
 * Publishes the supported training types list on the manager's flow.
 */
package app.ble

internal suspend fun HealthDataCollector.emitSupportedTrainingTypes(list: List<*>) {
    bleManager.supportedTrainingTypesFlow.emit(list)
}

/*
 * Starts the command manager by running its queue processing in the calling coroutine.
 */
package app.ble

internal suspend fun BleCommandManager.startManager() {
    processQueue()
}

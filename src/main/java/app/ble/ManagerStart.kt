package app.ble

internal suspend fun BleManager.startManager() {
    // The queue runs inside the caller's coroutine, suspending it meanwhile.
    processQueue()
}

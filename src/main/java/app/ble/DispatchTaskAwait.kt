package app.ble

internal suspend fun ReconnectController.awaitDispatchTask() {
    manager.connectionStateReadOnly.collect { state ->
        if (state == BleConnectionState.DISCONNECTED || state == BleConnectionState.IDLE) {
            handleDisconnected()
        }
    }
}

package app.ble

internal suspend fun ReconnectController.awaitRelease() {
    bluetooth.connectionChannel.collect { event ->
        if (event == RepeaBluetoothManager.ConnectionChannel.CLOSE) {
            onDisconnected()
        }
    }
}

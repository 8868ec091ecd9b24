package app.ble

internal suspend fun ReconnectController.awaitRelease() {
    bluetooth.state.collect { event ->
        if (event == 10) {
            ReconnectFlowCollector(this, 1).emit(event)
        }
    }
}

/*
 * Forwards each disconnected connection state to a reconnect flow collector and drops other
 * states.
 */
package app.ble

internal suspend fun ReconnectController.awaitDispatchTask() {
    manager.connectionStateReadOnly.collect { state ->
        if (state is DisconnectedState) {
            ReconnectFlowCollector(this, 0).emit(state)
        }
    }
}

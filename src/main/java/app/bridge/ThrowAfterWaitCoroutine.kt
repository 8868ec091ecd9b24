package app.bridge

suspend fun throwAfterWait(bridge: WorkoutBridge) {
    // Events are routed one at a time in arrival order. This suspends until the event flow
    // completes.
    bridge.dataCollector.events.collect { event ->
        routeEvent(bridge, event)
    }
}

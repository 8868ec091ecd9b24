package app.bridge

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun throwAfterWait(bridge: DeviceBridge) {
    // Events are routed one at a time in arrival order. This suspends until the event flow
    // completes.
    bridge.dataCollector.events.collect { event ->
        routeEvent(bridge, event)
    }
}

class ThrowAfterWaitCoroutine(private val bridge: DeviceBridge, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = throwAfterWait(bridge)
}

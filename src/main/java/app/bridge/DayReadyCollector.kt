/*
 * Collects the data collector's dayReadyFlow and hands each value to a BridgeEventForwarder with
 * index 3, suspending for as long as collection runs.
 */
package app.bridge

import kotlinx.coroutines.CoroutineScope

class DayReadyCollector(private val bridge: DeviceBridge) : suspend (CoroutineScope) -> Unit {
	constructor(bridge: DeviceBridge, completion: kotlin.coroutines.Continuation<*>?) : this(bridge)

	override suspend fun invoke(scope: CoroutineScope) = run()

	suspend fun run() {
		bridge.dataCollector.dayReadyFlow.collect(BridgeEventForwarder(bridge, 3))
	}
}

/*
 * Collects the data collector's progressFlow and passes each value to a BridgeEventForwarder with
 * index 2, suspending for as long as collection runs.
 */
package app.bridge

import kotlinx.coroutines.CoroutineScope

class SliceProgressCollector(private val bridge: DeviceBridge) : suspend (CoroutineScope) -> Unit {
	constructor(bridge: DeviceBridge, completion: kotlin.coroutines.Continuation<*>?) : this(bridge)

	override suspend fun invoke(scope: CoroutineScope) = run()

	suspend fun run() {
		bridge.dataCollector.progressFlow.collect(BridgeEventForwarder(bridge, 2))
	}
}

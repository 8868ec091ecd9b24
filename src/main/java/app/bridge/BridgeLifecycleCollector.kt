/*
 * Runs one refresh of the bridge's data collector with force set and initial cleared, passing a
 * ProgressRelay for progress and a SharedLambda for completion.
 */
package app.bridge

import kotlinx.coroutines.CoroutineScope

class BridgeLifecycleCollector(private val bridge: DeviceBridge) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) = run()

	suspend fun run() {
		bridge.dataCollector.refresh(
			force = true,
			initial = false,
			progressReporter = ProgressRelay(0, bridge) as (Int, Int, String) -> Unit,
			completedReporter = { androidx.lifecycle.SharedLambda(5, bridge)() }
		)
	}
}

// Stand-in for the coroutine WorkManager's WorkConstraintsTracker launches for one work spec (AAR only), under
// the name app/flow/ConstraintsTrackerKt uses (SpecFilterCoroutine): it runs the repo's specFilter for the spec
// until it is cancelled.
package app.flow

import app.config.FilterConfig
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import spec.FilterSpec

class SpecFilterCoroutine(
    private val config: FilterConfig,
    private val spec: FilterSpec,
    private val listener: FilterSink,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        specFilter(config, spec, listener)
    }
}

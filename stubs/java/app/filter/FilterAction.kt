// Stand-in for the callbackFlow body of WorkManager's ConstraintController.track (AAR only), under the name the
// code uses: while the flow is collected it sends each constraint state its controller reports; a controller
// that reports none has nothing unmet, so the met state is sent once.
package app.filter

import app.flow.FilterItem
import filter.FilterPredicate
import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class FilterAction(
    private val controller: FilterPredicate,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (ProducerScope<FilterItem>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<FilterItem>) {
        val reporter = controller as? StateReporter
        if (reporter == null) {
            scope.send(FilterItem.NoValue)
            scope.awaitClose()
            return
        }
        val listener: (FilterItem) -> Unit = { scope.trySend(it) }
        reporter.addListener(listener)
        scope.awaitClose { reporter.removeListener(listener) }
    }

    /** A controller whose tracker reports its constraint state. */
    interface StateReporter {
        fun addListener(listener: (FilterItem) -> Unit)

        fun removeListener(listener: (FilterItem) -> Unit)
    }
}

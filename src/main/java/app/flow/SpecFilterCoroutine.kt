package app.flow

import kotlin.coroutines.EmptyCoroutineContext
import app.config.FilterConfig
import app.filter.FilterAction
import app.spec.FilterSpec

/**
 * Only config items matching input become flows; all are merged and collected into sink.
 */
suspend fun specFilter(config: FilterConfig, input: FilterSpec, sink: FilterSink) = config.items
    .filter { it.matches(input) }
    .map { dsl -> m7.b_2(FilterAction(dsl, null), EmptyCoroutineContext, -2, 1) }
    .toList().toTypedArray<m7.f_2>().let { g.b_2.i(FlowMerger(0, it)) }
    .a(DataCollector(sink, 0, input))

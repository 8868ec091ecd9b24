/*
 * Turns each config item that matches the input into a flow, merges the flows through FlowMerger,
 * drops consecutive repeats, and collects the result into DataCollector with the sink and input.
 */
package app.flow

import kotlin.coroutines.EmptyCoroutineContext
import app.config.FilterConfig
import app.filter.FilterAction
import spec.FilterSpec
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun specFilter(config: FilterConfig, input: FilterSpec, sink: FilterSink) = config.items
    .filter { it.matches(input) }
    .map { dsl -> callbackFlow(FilterAction(dsl, null)) }
    .toList().toTypedArray<Flow<FilterItem>>().let { FlowMerger(0, it).distinctUntilChanged() }
    .collect(DataCollector(sink, 0, input))

/*
 * Flow whose collect() either combines several flows or relays one, chosen by kind. Kind 0 hands
 * the flow array to CombineKt.combineInternal with SharedLambda as its array factory and
 * SelectFirstCollectorKt.selectFirst as the transform over each set of latest values. Any other
 * kind collects a single upstream flow through a UiEventCollector that wraps the downstream
 * collector. Both branches return COROUTINE_SUSPENDED when the inner call suspends and Unit
 * otherwise.
 */
package app.flow;

import androidx.lifecycle.SharedLambda;

import app.ble.UiEventCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

public final class FlowMerger implements Flow {
    public final int kind;
    public final Object payload;

    public FlowMerger(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind)
        {
            case 0:
            {
                // kind 0: the payload is an array of flows that are combined
                Flow[] flows = (Flow[]) payload;
                SharedLambda transform = new SharedLambda(3, flows);
                // The selector casts the array of latest values to FilterItem[], so the factory
                // must build an array of that type or collection throws.
                Function3 selector = (collector, values, completion) -> SelectFirstCollectorKt.selectFirst(
                        (FlowCollector) collector, (FilterItem[]) values, (Continuation) completion);
                Object result = CombineKt.combineInternal(flowCollector, flows, (Function0) transform, selector, continuation);
                if (result != coroutineSingletons) {
                    result = unit;
                }
                return result == coroutineSingletons ? result : unit;
            }
            default:
            {
                Object result = ((Flow) payload).collect(new UiEventCollector(0, flowCollector), continuation);
                return result == coroutineSingletons ? result : unit;
            }
        }
    }
}

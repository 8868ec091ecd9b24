/*
 * Coroutine predicate that holds a minimum timestamp and tests one training-state event per call.
 * create stores the event in a fresh instance, and invoke returns the Boolean result directly.
 */
package app.bridge;

import app.ble.TrainingStateEvent;

/**
 * Returns true when the event has a type and is not older than minTimestamp.
 */
public final class RecentReadingFilter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final long minTimestamp;
    public Object reading;

    public RecentReadingFilter(long j, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.minTimestamp = j;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        RecentReadingFilter recentReadingFilter = new RecentReadingFilter(this.minTimestamp, continuation);
        recentReadingFilter.reading = obj;
        return recentReadingFilter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the push blocks, invoke returns the value of invokeSuspend, which is the Boolean
        // the caller filters on.
        return ((RecentReadingFilter) create((TrainingStateEvent) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        TrainingStateEvent trainingStateEvent = (TrainingStateEvent) this.reading;
        // The cutoff is inclusive: with minTimestamp 1000, an event at 1000 passes and one at 999
        // fails. An event with a null type fails regardless of its time.
        return Boolean.valueOf(trainingStateEvent.type != null && trainingStateEvent.timestampMs >= this.minTimestamp);
    }
}

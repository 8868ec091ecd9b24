package app.bridge;

import app.ble.TrainingStateEvent;

/**
 * Returns true when the event has a type and is not older than minTimestamp.
 */
public final class RecentReadingFilter extends s6.g_2 implements z6.p_2 {
    public final long minTimestamp;
    public Object reading;

    public RecentReadingFilter(long j, q6.e_2 continuation) {
        super(2, continuation);
        this.minTimestamp = j;
    }

    @Override
    public final q6.e_2 create(Object obj, q6.e_2 continuation) {
        RecentReadingFilter recentReadingFilter = new RecentReadingFilter(this.minTimestamp, continuation);
        recentReadingFilter.reading = obj;
        return recentReadingFilter;
    }

    /**
     * Unlike the push handlers, this returns the Boolean from the body rather than the unit value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RecentReadingFilter) create((TrainingStateEvent) obj, (q6.e_2) obj2)).invokeSuspend(m6.l_2.a);
    }

    /**
     * Events with a null type are rejected; the timestamp bound is inclusive, so an event at
     * exactly minTimestamp passes.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        x3.b_2.W(obj);
        TrainingStateEvent trainingStateEvent = (TrainingStateEvent) this.reading;
        return Boolean.valueOf(trainingStateEvent.type != null && trainingStateEvent.timestampMs >= this.minTimestamp);
    }
}

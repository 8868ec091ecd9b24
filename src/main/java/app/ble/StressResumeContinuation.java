/*
 * Suspension frame for StressHistorySyncCoroutineKt.syncStressHistory. When resumed, it stores the
 * result and calls that function again with the DataCollector and itself.
 */
package app.ble;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StressResumeContinuation extends ContinuationImpl {
    public Object result;
    public int owner;
    public final DataCollector label;

    public StressResumeContinuation(DataCollector label, Continuation completion) {
        super(completion);
        this.label = label;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // owner gets its sign bit set before re-entry.
        this.owner |= 0x80000000;
        return StressHistorySyncCoroutineKt.syncStressHistory(this.label, this);
    }
}

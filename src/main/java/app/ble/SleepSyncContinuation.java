/*
 * Resume frame for DataCollector.refresh that keeps several values across suspensions: the
 * collector, a shared reference holder, the day and business-day keys, the changed and reconciled
 * flags, and an index and total loop position. On resume it sets label's top bit and re-enters
 * refresh with itself.
 */
package app.ble;

import kotlin.jvm.internal.Ref;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SleepSyncContinuation extends ContinuationImpl {
    public DataCollector collector;
    public Ref.ObjectRef holder;
    public Object spilledValue;
    public String dayKey;
    public String businessDayKey;
    public boolean changed;
    public boolean reconciled;
    public int index;
    public int total;
    public Object result;
    public int label;
    public final DataCollector owner;

    public SleepSyncContinuation(DataCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return owner.refresh(false, false, null, null, this);
    }
}

package app.ble;

import base.Holder;
import continuation.Continuation;
import suspend.ContinuationImpl;

/**
 * Holds the state of syncHistoricalSleep across suspensions. The fields carry locals between
 * resume points.
 */
public final class SleepSyncContinuation extends ContinuationImpl {
    public HealthDataCollector collector;
    public Holder holder;
    public Object spilledValue;
    public String dayKey;
    public String businessDayKey;
    public boolean changed;
    public boolean reconciled;
    public int index;
    public int total;
    public Object result;
    public int label;
    public final HealthDataCollector owner;

    public SleepSyncContinuation(HealthDataCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit of label marks a resumed call. The suspend function then reads its state
        // from this object, not from its arguments.
        this.label |= Integer.MIN_VALUE;
        return owner.syncHistoricalSleep(false, false, null, null, this);
    }
}

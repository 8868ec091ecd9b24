package app.ble;

import continuation.Continuation;
import functions.Action;
import suspend.ContinuationImpl;

/**
 * Holds the state of startSync between suspensions.
 */
public final class StartContinuation extends ContinuationImpl {
    public HealthDataCollector collector;
    public Action action;
    public String day;
    public Object result;
    public int label;
    public final HealthDataCollector owner;

    public StartContinuation(HealthDataCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object m) {
        this.result = m;
        // The sign bit of label flags a resumed call, so startSync restores its locals from these
        // fields.
        this.label |= Integer.MIN_VALUE;
        return owner.startSync(null, null, this);
    }
}

/*
 * Resume frame for DataCollector.refreshPhase2Only that keeps the collector, a Function0 action
 * and a day key across suspension. On resume it stores the result, sets label's top bit and
 * re-enters refreshPhase2Only with itself.
 */
package app.ble;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartContinuation extends ContinuationImpl {
    public DataCollector collector;
    public Function0 action;
    public String day;
    public Object result;
    public int label;
    public final DataCollector owner;

    public StartContinuation(DataCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object m) {
        this.result = m;
        this.label |= Integer.MIN_VALUE;
        return owner.refreshPhase2Only(null, null, this);
    }
}

/*
 * Resume frame for BleManager.measure that keeps the manager, the pending command, the result and
 * the label. On resume it sets label's top bit and re-enters measure with itself.
 */
package app.ble;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QueryContinuation extends ContinuationImpl {
    public BleManager manager;
    public PendingCommand command;
    public Object result;
    public int label;
    public final BleManager owner;

    public QueryContinuation(BleManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return owner.measure(null, null, 0L, null, this);
    }
}

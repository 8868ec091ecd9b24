package app.ble;

import continuation.Continuation;
import suspend.ContinuationImpl;

/**
 * Holds the state of enqueueQueryCommand across suspensions.
 */
public final class QueryContinuation extends ContinuationImpl {
    public BleCommandManager manager;
    public QueuedCommand command;
    public Object result;
    public int label;
    public final BleCommandManager owner;

    public QueryContinuation(BleCommandManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit of label flags a resumed call, so state is read from these fields.
        this.label |= Integer.MIN_VALUE;
        return owner.enqueueQueryCommand(null, null, 0L, null, this);
    }
}

package app.ble;

import continuation.Continuation;
import suspend.ContinuationImpl;

/**
 * Holds the state of executeCommand between suspensions.
 */
public final class HandleContinuation extends ContinuationImpl {
    public BleCommandManager manager;
    public QueuedCommand command;
    public Object result;
    public int label;
    public final BleCommandManager owner;

    public HandleContinuation(BleCommandManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit of label flags a resumed call, so executeCommand restores its locals from
        // these fields.
        this.label |= Integer.MIN_VALUE;
        return owner.executeCommand(null, null, 0L, null, null, false, null, this);
    }
}

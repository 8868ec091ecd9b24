package app.ble;

import continuation.Continuation;
import suspend.ContinuationImpl;

/**
 * Holds the state of processQueue between suspensions.
 */
public final class ResumeContinuation extends ContinuationImpl {
    public BleCommandManager manager;
    public Object result;
    public int label;
    public final BleCommandManager owner;

    public ResumeContinuation(BleCommandManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit of label flags a resumed call into processQueue.
        this.label |= Integer.MIN_VALUE;
        return BleCommandManager.processQueue(owner, this);
    }
}

/*
 * Resume frame for BleManager.executeCommand that keeps the manager, the pending command, the
 * result and the label. On resume it sets label's top bit and re-enters executeCommand with
 * itself.
 */
package app.ble;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HandleContinuation extends ContinuationImpl {
    public BleManager manager;
    public PendingCommand command;
    public Object result;
    public int label;
    public final BleManager owner;

    public HandleContinuation(BleManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return owner.executeCommand(null, null, 0L, null, null, false, null, this);
    }
}

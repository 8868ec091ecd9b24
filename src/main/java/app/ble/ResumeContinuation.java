/*
 * Resume frame for BleManager.processQueue that holds only the manager, the result and the label.
 * On resume it sets label's top bit and re-enters processQueue with itself.
 */
package app.ble;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public BleManager manager;
    public Object result;
    public int label;
    public final BleManager owner;

    public ResumeContinuation(BleManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return owner.processQueue(this);
    }
}

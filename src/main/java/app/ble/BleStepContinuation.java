/*
 * Suspension frame for UiEventCollector.emit. When resumed, it stores the result and calls emit
 * again with a null value and itself as the continuation.
 */
package app.ble;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BleStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UiEventCollector owner;

    public BleStepContinuation(UiEventCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before the frame is handed back to emit.
        this.label |= 0x80000000;
        return this.owner.emit(null, this);
    }
}

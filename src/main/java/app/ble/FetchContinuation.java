/*
 * Holds the saved locals and resume label of a suspended queryIfStale call on the owning
 * collector. On resume it stores the result, sets the top bit of label and calls queryIfStale
 * again with itself.
 */
package app.ble;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public DataCollector collector;
    public String key;
    public long millis;
    public boolean flag;
    public Object result;
    public int label;
    public final DataCollector owner;

    public FetchContinuation(DataCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return owner.queryIfStale(null, 0L, false, null, null, this);
    }
}

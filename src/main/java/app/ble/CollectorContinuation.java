/*
 * Stores the coroutine state for DataCollector.syncSlice: invokeSuspend saves the resumed result,
 * sets the label's top bit, and calls syncSlice again with null arguments and this object, so
 * syncSlice must take its label and working fields from here.
 */
package app.ble;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectorContinuation extends ContinuationImpl {
    public DataCollector dataCollector;
    public QuerySlice helper;
    public String address;
    public Object result;
    public int label;
    public final DataCollector collector;

    public CollectorContinuation(DataCollector collector, Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 最高位标记本次为恢复执行
        this.label |= Integer.MIN_VALUE;
        return collector.syncSlice(null, null, this);
    }
}

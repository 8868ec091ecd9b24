package app.ble;

import q6.Continuation;
import s6.ContinuationImpl;

public final class CollectorContinuation extends ContinuationImpl {
    public HealthDataCollector dataCollector;
    public QuerySlice helper;
    public String address;
    public Object result;
    public int label;
    public final HealthDataCollector collector;

    public CollectorContinuation(HealthDataCollector collector, Continuation completion) {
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

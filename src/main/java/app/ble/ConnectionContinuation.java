/*
 * Suspension frame for DataCollector.refresh. Its mutable fields carry the repository, the
 * callback, the item list, the iterator, the current QueryPlan step and related values across
 * suspension points.
 */
package app.ble;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function3;

import java.util.Iterator;
import java.util.List;

public final class ConnectionContinuation extends ContinuationImpl {
    public DataCollector repository;
    public Function3 action;
    public List items;
    public int count;
    public Iterator iterator;
    public int index;
    public QueryPlan step;
    public String name;
    public boolean done;
    public Object result;
    public int owner;
    public final DataCollector label;

    public ConnectionContinuation(DataCollector label, Continuation completion) {
        super(completion);
        this.label = label;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // owner gets its sign bit set before re-entry.
        this.owner |= 0x80000000;
        // Resumes by calling refresh again with false, false, null, null and this frame; the
        // result is stored first.
        return this.label.refresh(false, false, null, null, this);
    }
}

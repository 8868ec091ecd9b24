/*
 * Suspension frame for DataCollector.runPhase3. It carries the repository, the callback, the list,
 * device addresses, two iterators, the current QuerySlice step and the index across suspension
 * points.
 */
package app.ble;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function3;

import java.util.Iterator;
import java.util.List;

public final class ReconnectContinuation extends ContinuationImpl {
    public DataCollector repository;
    public Function3 action;
    public List items;
    public String deviceAddress;
    public int count;
    public Iterator iterator;
    public QuerySlice step;
    public int index;
    public Iterator nextIterator;
    public String address;
    public Object result;
    public int owner;
    public final DataCollector label;

    public ReconnectContinuation(DataCollector label, Continuation completion) {
        super(completion);
        this.label = label;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // owner gets its sign bit set before re-entry.
        this.owner |= 0x80000000;
        // Resumes by calling runPhase3 with two nulls and this frame, after storing the resumed
        // result.
        return this.label.runPhase3(null, null, this);
    }
}

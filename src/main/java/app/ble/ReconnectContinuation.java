package app.ble;

import java.util.Iterator;
import java.util.List;

public final class ReconnectContinuation extends s6.c_2 {
    public HealthDataCollector repository;
    public z6.q_2 action;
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
    public final HealthDataCollector label;

    public ReconnectContinuation(HealthDataCollector label, q6.e_2 completion) {
        super(completion);
        this.label = label;
    }

    /**
     * Saves the resume result and sets the top bit of owner, then re-enters runQueries with null
     * arguments and this continuation.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.owner |= 0x80000000;
        return this.label.runQueries(null, null, this);
    }
}

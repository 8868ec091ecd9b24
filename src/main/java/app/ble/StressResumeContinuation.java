package app.ble;

public final class StressResumeContinuation extends s6.c_2 {
    public Object result;
    public int owner;
    public final HealthDataCollector label;

    public StressResumeContinuation(HealthDataCollector label, q6.e_2 completion) {
        super(completion);
        this.label = label;
    }

    /**
     * Stores the resume result and sets the top bit of owner, then re-enters fetchStressHistory
     * with this continuation.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.owner |= 0x80000000;
        return HealthDataCollector.fetchStressHistory(this.label, this);
    }
}

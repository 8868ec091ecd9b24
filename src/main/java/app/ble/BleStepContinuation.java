package app.ble;

public final class BleStepContinuation extends s6.c_2 {
    public Object result;
    public int label;
    public final BleStepCollector owner;

    public BleStepContinuation(BleStepCollector owner, q6.e_2 completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Saves the result and sets the top bit of label, then re-enters owner.b with this
     * continuation.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.b(null, this);
    }
}

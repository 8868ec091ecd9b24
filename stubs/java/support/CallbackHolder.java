package support;

/** Stand-in for the ring SDK's callback holder (the SDK is not published): what to go on with. */
public class CallbackHolder {
    public final int kind;
    public final Object target;

    public CallbackHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}

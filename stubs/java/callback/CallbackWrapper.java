package callback;

/** Stand-in for the ring SDK's wrapper of a waiting object (the SDK is not published). */
public final class CallbackWrapper {
    public final Object target;

    public CallbackWrapper(Object target) {
        this.target = target;
    }
}

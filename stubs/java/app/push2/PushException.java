package app.push2;

/** Stand-in for the MiPush SDK's connection exception: a message or a wrapped cause. */
public class PushException extends Exception {
    public Throwable cause;

    public PushException(String message) {
        super(message);
    }

    public PushException(Throwable cause) {
        super(cause);
        this.cause = cause;
    }
}

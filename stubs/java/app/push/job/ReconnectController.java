package app.push.job;

/** Stand-in for the MiPush SDK's holder of the service's reconnect state, which client messages carry. */
public final class ReconnectController {
    public static volatile int state;

    public static int getState() {
        return state;
    }
}

package app.push.job;

/** Stand-in for the MiPush SDK's shared connection state. */
public class SharedState {
    public volatile int state;
}

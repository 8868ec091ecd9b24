package app.push2;

/** Stand-in for the MiPush SDK's holder of the registered client (null until the app registers one). */
public final class PushClientHolder {
    private static final PushClientHolder instance = new PushClientHolder();
    public volatile Object client;

    public static PushClientHolder getInstance() {
        return instance;
    }
}

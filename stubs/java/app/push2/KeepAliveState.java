package app.push2;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the MiPush SDK's keep-alive holder: ref holds the current keep-alive manager, if any. */
public final class KeepAliveState {
    public static final KeepAliveState INSTANCE = new KeepAliveState();
    public final AtomicReference ref = new AtomicReference();
}

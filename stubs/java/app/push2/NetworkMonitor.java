package app.push2;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the MiPush SDK's network quality monitor: the current level. */
public class NetworkMonitor {
    public static final NetworkMonitor instance = new NetworkMonitor();
    public final AtomicReference level = new AtomicReference();
}

package app.push2;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the MiPush SDK's socket keep-alive owner: socketRef holds the keep-alive manager of the connection. */
public final class SocketManager {
    public final Object socketRef = new AtomicReference<SocketHolder>(new HeartbeatManager());
}

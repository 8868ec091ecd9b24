package app.push2;

/** Stand-in for the MiPush SDK's packet listener: handle receives each packet the connection sends or reads. */
public interface DispatchTarget {
    void handle(DispatchMessage message);
}

package app.push2;

/** Stand-in for the MiPush SDK's packet filter that a listener is registered with. */
public interface DispatchConfig {
}

package bridge;

/** The activity the JS bridges are registered from (MainActivity). */
public interface BridgeHost {
}

package cache;

import java.util.HashMap;

/** Stand-in for the ring SDK's voltage history pages (the SDK is not published), two series. */
public final class VoltageCache {
    public static final HashMap<Integer, Object> firstVoltages = new HashMap<>();
    public static final HashMap<Integer, Object> secondVoltages = new HashMap<>();

    private VoltageCache() {
    }
}

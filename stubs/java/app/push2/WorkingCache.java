package app.push2;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the MiPush SDK's per-package working-state cache: refresh marks a package's entry current. */
public final class WorkingCache {
    private static final WorkingCache instance = new WorkingCache();
    public final Map<String, Long> refreshed = new HashMap<>();

    public static WorkingCache getInstance() {
        return instance;
    }

    public synchronized void refresh(String packageName, boolean force) {
        if (force || !refreshed.containsKey(packageName)) {
            refreshed.put(packageName, System.currentTimeMillis());
        }
    }
}

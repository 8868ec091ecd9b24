// Stand-in for Room's InvalidationTracker.ObserverWrapper (AAR only), under the name the code uses: the tables
// an observer watches and what it does when some of them change.
package app.db;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public final class ObserverEntry {
    public final Set<Integer> tableIds;
    public final Consumer<Set<Integer>> onInvalidated;

    public ObserverEntry(Set<Integer> tableIds, Consumer<Set<Integer>> onInvalidated) {
        this.tableIds = tableIds;
        this.onInvalidated = onInvalidated;
    }

    public void notifyTables(Set invalidatedIds) {
        Set<Integer> changed = new HashSet<>(tableIds);
        changed.retainAll(invalidatedIds);
        if (!changed.isEmpty()) {
            onInvalidated.accept(changed);
        }
    }
}

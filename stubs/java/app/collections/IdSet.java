// Stand-in for the Kotlin set builder the R8 build inlined into Room's invalidation tracker, under the name the
// code uses: the table ids collected, in backing.
package app.collections;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class IdSet extends AbstractSet<Integer> {
    public final LinkedHashSet<Integer> backing = new LinkedHashSet<>();

    public boolean add(int id) {
        return backing.add(id);
    }

    @Override
    public Iterator<Integer> iterator() {
        return backing.iterator();
    }

    @Override
    public int size() {
        return backing.size();
    }
}

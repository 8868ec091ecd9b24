// Stand-in for Kotlin's EmptySet as the R8 build names it: the empty set.
package app.emptysets;

import java.util.Collections;
import java.util.Set;

public final class EmptyItems {
    public static final Set INSTANCE = Collections.emptySet();

    private EmptyItems() {
    }
}

// Stand-in for the R8-merged Kotlin runtime helper the code calls as app.lang.Checks: build of the set builder.
package app.lang;

import app.collections.IdSet;

public final class Checks {
    private Checks() {
    }

    public static IdSet build(IdSet builder) {
        return builder;
    }
}

// Stand-in for the R8-merged Kotlin runtime helpers the code calls as app.lang.Checks: closeFinally
// (kotlin.io.CloseableKt), the null checks of kotlin.jvm.internal.Intrinsics, and build of the set builder.
package app.lang;

import java.io.Closeable;

import app.collections.IdSet;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class Checks {
    private Checks() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static IdSet build(IdSet builder) {
        return builder;
    }

    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}

/*
 * Singleton one-argument function that maps a FilterPredicate to the simple name of its runtime
 * class, so an instance of a class named Foo gives "Foo"; a null argument fails the
 * checkNotNullParameter call.
 */
package app.flow;

import filter.FilterPredicate;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SimpleNameMapper extends Lambda implements Function1 {
    public static final SimpleNameMapper INSTANCE = new SimpleNameMapper(1);

    @Override
    public final Object invoke(Object obj) {
        FilterPredicate it = (FilterPredicate) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getClass().getSimpleName();
    }

    public SimpleNameMapper(int arity) {
        super(arity);
    }
}

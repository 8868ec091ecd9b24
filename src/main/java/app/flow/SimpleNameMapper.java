package app.flow;

import lambda.Lambda;

import d4.p_2;

import filter.FilterPredicate;

import callback.Callback1;

public final class SimpleNameMapper extends Lambda implements Callback1 {
    public static final SimpleNameMapper INSTANCE = new SimpleNameMapper(1);

    /**
     * Maps a predicate to its class's simple name. The argument must be a FilterPredicate,
     * otherwise the cast throws.
     */
    @Override
    public final Object invoke(Object obj) {
        FilterPredicate it = (FilterPredicate) obj;
        p_2.q(it, "it");
        return it.getClass().getSimpleName();
    }

    public SimpleNameMapper(int arity) {
        super(arity);
    }
}

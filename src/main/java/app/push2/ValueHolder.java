/*
 * Holds a mutable payload and state, plus one shared StatsDispatcher built with 1 when the class
 * loads.
 */
package app.push2;

public final class ValueHolder {
    public static final StatsDispatcher DEFAULT;
    public Object payload;
    public int state;

    static {
        DEFAULT = new StatsDispatcher(1);
    }
}

/*
 * Runnable base type that also requires each subclass to report a name.
 */
package app.push2;

public abstract class NamedTask extends Object implements Runnable {
    public abstract String name();
}

/*
 * Holds one ExecutorFactory, built with argument 2, in a static field shared by all callers.
 */
package app.push2;

import tasks.ExecutorFactory;

public abstract class ExecutorHolder {
    public static final ExecutorFactory executor = new ExecutorFactory(2);
}

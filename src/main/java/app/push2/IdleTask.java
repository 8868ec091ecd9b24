/*
 * Abstract Runnable with an empty, final run method.
 */
package app.push2;

import java.util.Random;

public abstract class IdleTask implements Runnable {

    public IdleTask(String name) {
        new Random();
    }

    @Override
    public final void run() {
    }
}

package commandqueue;

import java.util.ArrayDeque;

import scheduler.TaskScheduler;

/**
 * Stand-in for the ring SDK's GATT operation queue (the SDK is not published): GATT allows one
 * operation at a time, so operations run one after another on the SDK thread; the GATT callback
 * of each (or a failure report) calls complete() to start the next.
 */
public final class CommandQueue {
    public static final CommandQueue INSTANCE = new CommandQueue();

    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    private boolean busy;

    public void add(Runnable operation) {
        TaskScheduler.schedule(() -> {
            pending.add(operation);
            next();
        }, 0L);
    }

    /** Ends the current operation and starts the next one. */
    public void complete() {
        TaskScheduler.schedule(() -> {
            busy = false;
            next();
        }, 0L);
    }

    /** Drops the operations not yet started (the connection went away). */
    public void clear() {
        TaskScheduler.schedule(() -> {
            pending.clear();
            busy = false;
        }, 0L);
    }

    private void next() {
        if (busy || pending.isEmpty()) {
            return;
        }
        busy = true;
        pending.poll().run();
    }
}

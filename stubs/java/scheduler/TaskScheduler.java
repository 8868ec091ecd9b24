package scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the ring SDK's scheduler (the SDK is not published): the one SDK thread on which
 * GATT operations run and GATT callbacks are handled, in order.
 */
public final class TaskScheduler {
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "ble-sdk");
        thread.setDaemon(true);
        return thread;
    });

    private TaskScheduler() {
    }

    public static void schedule(Runnable task, long delayMs) {
        EXECUTOR.schedule(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                com.caltenex.ble.util.BleLog.e("task failed: " + e);
                e.printStackTrace();
            }
        }, Math.max(0L, delayMs), TimeUnit.MILLISECONDS);
    }
}

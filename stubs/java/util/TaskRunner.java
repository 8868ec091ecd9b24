package util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for the vivo push client SDK's worker (also named pushutil.TaskRunner): one background thread. */
public final class TaskRunner {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final AtomicInteger pending = new AtomicInteger();

    public static void execute(final Runnable task) {
        pending.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    pending.decrementAndGet();
                }
            }
        });
    }

    public static boolean hasPendingTasks() {
        return pending.get() > 0;
    }
}

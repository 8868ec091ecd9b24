package pushcore;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Stand-in for the MiPush SDK's job scheduler: runs tasks on one background thread after a delay in seconds. */
public class TaskScheduler {
    private static volatile TaskScheduler instance;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static TaskScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    public void schedule(Runnable task, int delaySeconds) {
        executor.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }
}

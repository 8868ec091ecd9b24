package cn.jiguang.commons.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Stand-in for JCommon's task scheduler: one background thread for the task groups. */
public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public enum TaskGroup {
        DEVICE_INFO,
        REPORT
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public boolean submit(Runnable task, TaskGroup group) {
        try {
            executor.execute(task);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void schedule(Runnable task, long delay, TimeUnit unit) {
        executor.schedule(task, delay, unit);
    }
}

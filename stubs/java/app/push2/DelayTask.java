// Stand-in for the MiPush service's one-shot job wrapper (the SDK is not available) that
// app.push2.JobScheduler.scheduleOnce hands to its executor: it runs the named task.
package app.push2;

public final class DelayTask implements Runnable {
    public final JobScheduler scheduler;
    public final NamedTask task;

    public DelayTask(JobScheduler scheduler, NamedTask task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}

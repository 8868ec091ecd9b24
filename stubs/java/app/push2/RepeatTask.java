// Stand-in for the MiPush service's repeating job wrapper (the SDK is not available) that
// app.push2.JobScheduler.scheduleRepeating hands to its executor: it runs the named task and stores the run's
// time under key in the scheduler's prefs, which scheduleRepeating reads to keep the interval across restarts.
package app.push2;

import android.content.SharedPreferences;

public final class RepeatTask implements Runnable {
    public final JobScheduler scheduler;
    public final NamedTask task;
    public final String key;

    public RepeatTask(JobScheduler scheduler, NamedTask task, String key) {
        this.scheduler = scheduler;
        this.task = task;
        this.key = key;
    }

    @Override
    public void run() {
        task.run();
        ((SharedPreferences) scheduler.prefs).edit().putLong(key, System.currentTimeMillis()).apply();
    }
}

package app.push2;

import android.content.Context;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Stand-in for the MiPush SDK's log upload queue: tasks run one at a time through QueueDispatchTask. */
public class UploadQueue {
    public final Context context;
    public final ConcurrentLinkedQueue tasks = new ConcurrentLinkedQueue();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public UploadQueue(Context context) {
        this.context = context;
    }

    public void schedule(long delayMs) {
        executor.schedule(() -> {
            QueueDispatchTask task = new QueueDispatchTask(this);
            task.run();
            task.finish();
        }, delayMs, TimeUnit.MILLISECONDS);
    }
}

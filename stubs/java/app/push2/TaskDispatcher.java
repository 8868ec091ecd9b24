package app.push2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the MiPush SDK's task dispatcher: runs each due task on its own thread, then finishes it. */
public final class TaskDispatcher {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void dispatch(BaseTask task) {
        executor.execute(() -> {
            if (task.shouldRun()) {
                task.run();
            }
            task.finish();
        });
    }
}

// Stand-in for androidx.work (AAR only) WorkManager: unique periodic work run in this process on
// one background thread, the first run right away, then once per interval; a Retry result runs
// the worker again after 30 s.
package androidx.work;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class WorkManager {
    private static WorkManager instance;
    private final Context context;
    private final Map<String, ScheduledFuture<?>> uniqueWork = new HashMap<>();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WorkManager");
        thread.setDaemon(true);
        return thread;
    });

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
        ScheduledFuture<?> existing = uniqueWork.get(uniqueWorkName);
        if (existing != null && !existing.isDone()) {
            if (policy == ExistingPeriodicWorkPolicy.KEEP) {
                return;
            }
            existing.cancel(false);
        }
        int[] attempt = {0};
        uniqueWork.put(uniqueWorkName, executor.scheduleAtFixedRate(
                () -> runWorker(request, attempt), 0, request.intervalMillis, TimeUnit.MILLISECONDS));
    }

    public synchronized void cancelUniqueWork(String uniqueWorkName) {
        ScheduledFuture<?> existing = uniqueWork.remove(uniqueWorkName);
        if (existing != null) {
            existing.cancel(false);
        }
    }

    private void runWorker(PeriodicWorkRequest request, int[] attempt) {
        try {
            ListenableWorker worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.id, attempt[0]));
            ListenableWorker.Result result = worker instanceof Worker ? ((Worker) worker).doWork() : ListenableWorker.Result.failure();
            if (result instanceof ListenableWorker.Result.Retry) {
                attempt[0]++;
                executor.schedule(() -> runWorker(request, attempt), 30, TimeUnit.SECONDS);
            } else {
                attempt[0] = 0;
            }
        } catch (Exception e) {
            Log.e("WM-WorkerWrapper", "Work " + request.id + " failed", e);
        }
    }
}

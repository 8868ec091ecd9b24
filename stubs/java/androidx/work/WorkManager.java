// Stand-in for androidx.work (AAR only) WorkManager: unique periodic work of this application (a new
// application gets a new one). As WorkManager has the system's job scheduler time it, each run falls
// due on the system clock (the main looper's), the first right away, then once per interval; the
// worker does its work on the WorkManager background thread; a Retry result runs it again after 30 s.
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkManager {
    private static WorkManager instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> uniqueWork = new HashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WorkManager");
        thread.setDaemon(true);
        return thread;
    });

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
        if (uniqueWork.containsKey(uniqueWorkName)) {
            if (policy == ExistingPeriodicWorkPolicy.KEEP) {
                return;
            }
            cancelUniqueWork(uniqueWorkName);
        }
        int[] attempt = {0};
        Runnable[] period = new Runnable[1];
        period[0] = () -> {
            handler.postDelayed(period[0], request.intervalMillis);
            executor.execute(() -> runWorker(request, attempt));
        };
        uniqueWork.put(uniqueWorkName, period[0]);
        handler.post(period[0]);
    }

    public synchronized void cancelUniqueWork(String uniqueWorkName) {
        Runnable existing = uniqueWork.remove(uniqueWorkName);
        if (existing != null) {
            handler.removeCallbacks(existing);
        }
    }

    private void runWorker(PeriodicWorkRequest request, int[] attempt) {
        try {
            ListenableWorker worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.id, attempt[0]));
            ListenableWorker.Result result = worker instanceof Worker ? ((Worker) worker).doWork() : ListenableWorker.Result.failure();
            if (result instanceof ListenableWorker.Result.Retry) {
                attempt[0]++;
                handler.postDelayed(() -> executor.execute(() -> runWorker(request, attempt)), 30_000L);
            } else {
                attempt[0] = 0;
            }
        } catch (Exception e) {
            Log.e("WM-WorkerWrapper", "Work " + request.id + " failed", e);
        }
    }
}

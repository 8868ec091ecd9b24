// Stand-in for androidx.work (AAR only) Worker: synchronous work run on WorkManager's thread.
package androidx.work;

import android.content.Context;

import androidx.work.impl.utils.futures.SettableFuture;

public abstract class Worker extends ListenableWorker {
    // The future startWork hands back; the body that runs doWork on the background thread completes it.
    public final SettableFuture<Result> mFuture = SettableFuture.create();

    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();
}

// Stand-in for androidx.work.JobListenableFuture (WorkManager, served only as an AAR): the future that
// a coroutine worker's job completes, with the settable future under it.
package androidx.work;

import androidx.work.impl.utils.futures.SettableFuture;

public final class JobListenableFuture<R> {
    public final SettableFuture<R> underlying = SettableFuture.create();
}

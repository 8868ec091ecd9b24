// Stand-in for androidx.work.impl.utils.futures.SettableFuture (WorkManager, served only as an AAR):
// a future completed from outside, over java.util.concurrent.CompletableFuture.
package androidx.work.impl.utils.futures;

import java.util.concurrent.CompletableFuture;

public final class SettableFuture<V> {
    private final CompletableFuture<V> future = new CompletableFuture<>();

    public static <V> SettableFuture<V> create() {
        return new SettableFuture<>();
    }

    public boolean set(V value) {
        return future.complete(value);
    }

    public boolean setException(Throwable throwable) {
        return future.completeExceptionally(throwable);
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    public boolean isDone() {
        return future.isDone();
    }
}

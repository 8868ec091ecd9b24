package vivoutil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the vivo push client SDK's shared thread pool. */
public final class ThreadPool {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}

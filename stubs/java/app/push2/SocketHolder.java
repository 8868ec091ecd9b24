package app.push2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pushlog.Logger2;

/** Stand-in for the MiPush SDK's keep-alive manager base: runs submitted tasks on its own thread and notes when the socket connects. */
public class SocketHolder {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submit(Runnable task, String name) {
        Logger2.debug("HwKaMgr", "submit " + name);
        executor.execute(task);
    }

    public void onConnected() {
        Logger2.debug("HwKaMgr", "socket connected");
    }
}

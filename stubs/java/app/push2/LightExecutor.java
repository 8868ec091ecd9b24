package app.push2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import pushlog.Logger2;

/** Stand-in for the MiPush SDK's light task executor: one thread, idle timeout, named. */
public class LightExecutor extends ThreadPoolExecutor implements Callback {
    public static final AtomicReference instance = new AtomicReference();
    public final String name;

    public LightExecutor(TimeUnit unit, int keepAlive, String name) {
        super(1, 1, keepAlive, unit, new LinkedBlockingQueue<>());
        allowCoreThreadTimeOut(true);
        this.name = name;
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onError(String message) {
        Logger2.debug(name + " run task " + message);
    }
}

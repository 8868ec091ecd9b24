package app.push2;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import pushlog.Logger2;

/** Stand-in for the MiPush SDK's shared delayed-task executor; as a Callback it logs each task. */
public class ReconnectState extends ScheduledThreadPoolExecutor implements Callback {
    public static final AtomicReference instance = new AtomicReference();

    public ReconnectState() {
        super(1);
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onError(String message) {
        Logger2.debug("run task " + message);
    }
}

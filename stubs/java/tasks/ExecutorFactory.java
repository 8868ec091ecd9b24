package tasks;

import java.util.concurrent.atomic.AtomicLong;

import pushlog.Logger2;

/** Stand-in for the MiPush SDK's keep-alive timing stats (also named metrics.ExecutorFactory): named elapsed-time marks. */
public class ExecutorFactory {
    public final int kind;
    public final Object socketConnectionTime = new AtomicLong();
    public final Object mobileNetworkTime = new AtomicLong();
    public final Object mobileSocketConnectionTime = new AtomicLong();

    public ExecutorFactory(int kind) {
        this.kind = kind;
    }

    public void record(String name, AtomicLong mark, long now) {
        mark.set(now);
        Logger2.debug("HwKaMgr", name + " = " + now);
    }
}

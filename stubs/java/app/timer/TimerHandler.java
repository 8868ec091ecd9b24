// Stand-in for the request-timer handler of a bundled push SDK (not available) that app.push2.JobScheduler's
// mode 6 runs on its "request_timer_task" thread; the code only builds it, with its owner and the merged
// class's kind.
package app.timer;

import android.os.Handler;
import android.os.Looper;

public final class TimerHandler extends Handler {
    public final Object owner;
    public final int kind;

    public TimerHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }
}

package core;

import callback.PushCallback;
import model.SkipInfo;
import push.task.BaseTask;
import util.PushLog;

/**
 * Stand-in for the vivo push client SDK's callback step: 22 hands a clicked notification to the
 * app's callback; 20 (notify result), 21 (unbind), 23 (listener) and 24 (callback) are logged.
 */
public class CallbackRunnable implements Runnable {
    final BaseTask task;
    final int kind;
    final Object payload;

    public CallbackRunnable(BaseTask task, int kind, Object payload) {
        this.task = task;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        PushCallback callback = task.pushCallback;
        if (kind == 22 && callback != null) {
            callback.onNotificationMessageClicked(task.context, (SkipInfo) payload);
        } else {
            PushLog.debug("CallbackRunnable", "callback " + kind + ": " + payload);
        }
    }
}

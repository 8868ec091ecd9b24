/*
 * Delivers the H5 page's answer to a native Back request to the main activity. An instance built
 * from the bridge (kind 0) does nothing itself except post a second instance, built from the
 * activity (kind 1), with runOnUiThread. That second instance checks the answered backId against
 * the activity's pendingBackId. On a match it cancels the pending timeout, clears both pending
 * fields and, if the page did not consume Back, moves the task to the background; otherwise the
 * answer is logged and dropped.
 */
package app.bridge;

import app.permission.AppLog;
import app.ui.main.BackAckTimeout;
import com.weltevel.app.ui.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BackAckRunnable implements Runnable {
    /**
     * Picks the branch in run: the activity constructor sets 1 and the bridge constructor sets 0,
     * so only these two values occur.
     */
    public final int kind;
    public final long backId;
    public final boolean consumed;
    public final Object owner;

    public BackAckRunnable(long backId, boolean consumed, MainActivity owner) {
        this.kind = 1;
        this.backId = backId;
        this.consumed = consumed;
        this.owner = owner;
    }

    public BackAckRunnable(SystemBridge owner, long backId, boolean consumed) {
        this.kind = 0;
        this.owner = owner;
        this.backId = backId;
        this.consumed = consumed;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                SystemBridge bridge = (SystemBridge) owner;
                Intrinsics.checkNotNullParameter(bridge, "this$0");
                MainActivity activity = (MainActivity) bridge.h5Controller;
                // The same backId and consumed flag are copied into a kind-1 instance, so all
                // reads and writes of the activity's pending fields happen in the runnable given
                // to runOnUiThread.
                Runnable runnable = new BackAckRunnable(backId, consumed, activity);
                activity.runOnUiThread(runnable);
            }
            default -> {
                MainActivity activity = (MainActivity) owner;
                int i = MainActivity.defaultFlags;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AppLog.info("MainActivity", "\u6536\u5230 H5 Back \u7ed3\u679c: backId=" + backId + " consumed=" + consumed + " pending=" + activity.pendingBackId);
                Long pendingId = activity.pendingBackId;
                // A null pending id, or a different one (for example backId 7 while pending is 8),
                // marks this answer as stale, and nothing is cancelled or cleared.
                if (pendingId == null || pendingId.longValue() != backId) {
                    AppLog.debug("MainActivity", "\u5ffd\u7565\u8fc7\u671f H5 Back ACK, backId=" + backId + " pending=" + activity.pendingBackId);
                } else {
                    BackAckTimeout timeout = activity.pendingBackTimeout;
                    if (timeout != null) {
                        activity.mainHandler.removeCallbacks(timeout);
                    }
                    // Clearing both fields after removing the callback means a repeated answer
                    // with the same backId now finds null and takes the stale branch.
                    activity.pendingBackTimeout = null;
                    activity.pendingBackId = null;
                    // Only an unconsumed Back falls back to the native action; when consumed is
                    // true the page has handled it, and clearing the pending state is all that
                    // happens.
                    if (!consumed) {
                        AppLog.debug("MainActivity", "H5 \u672a\u6d88\u8d39 Back\uff0c\u6267\u884c\u539f\u751f\u9000\u540e\u53f0\u515c\u5e95, backId=" + backId);
                        activity.moveTaskToBack(true);
                    }
                }
            }
        }
    }
}

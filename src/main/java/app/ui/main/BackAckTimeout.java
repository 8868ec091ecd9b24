/*
 * Fallback that runs when the page has not acknowledged a back press in time. It acts only if the
 * activity's pendingBackId still equals the backId captured here, so a stale timeout from an older
 * back press does nothing once the field is cleared or replaced.
 */
package app.ui.main;

import app.permission.AppLog;

import com.weltevel.app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * H5 返回键 ACK 超时后的兜底：仍在等待同一个 backId 时，直接把任务退到后台。
 */
public final class BackAckTimeout implements Runnable {
    public final MainActivity activity;
    public final long backId;

    public BackAckTimeout(MainActivity activity, long backId) {
        this.activity = activity;
        this.backId = backId;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Long pending = activity.pendingBackId;
        if (pending != null && pending.longValue() == backId) {
            AppLog.warning("MainActivity", "H5 Back ACK 超时，执行原生退后台兜底, backId=" + backId);
            // Both pending fields are cleared before the task moves to the background, so a second
            // run for the same id finds nothing to do.
            activity.pendingBackId = null;
            activity.pendingBackTimeout = null;
            activity.moveTaskToBack(true);
        }
    }
}

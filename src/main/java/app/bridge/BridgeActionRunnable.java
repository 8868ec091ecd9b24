/*
 * Runs one of four actions for a SystemBridge, chosen by an integer code. Code 0 asks the activity
 * to prompt an APK install, 1 finishes the activity's affinity, 2 logs the web state and reloads
 * the H5 page, and any other code starts deferred services. Codes 0 and the default do nothing
 * unless the bridge's activity is a MainActivity. Code 2 casts h5Controller to MainActivity
 * without a check.
 */
package app.bridge;

import android.app.Activity;

import app.permission.AppLog;
import com.weltevel.app.ui.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BridgeActionRunnable implements Runnable {
    /**
     * Any value other than 0, 1 or 2 runs the default branch, which starts deferred services.
     */
    public final int action;
    public final SystemBridge owner;

    public BridgeActionRunnable(SystemBridge owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                SystemBridge bridge = owner;
                Intrinsics.checkNotNullParameter(bridge, "this$0");
                Activity hostActivity = bridge.activity;
                MainActivity it = null;
                if (hostActivity instanceof MainActivity) {
                    it = (MainActivity) hostActivity;
                }
                if (it != null) {
                    it.promptApkInstall();
                }
            }
            case 1 -> {
                SystemBridge bridge = owner;
                Intrinsics.checkNotNullParameter(bridge, "this$0");
                // Finishes this activity and the activities below it in the current task that
                // share its affinity.
                bridge.activity.finishAffinity();
            }
            case 2 -> {
                SystemBridge bridge = owner;
                Intrinsics.checkNotNullParameter(bridge, "this$0");
                MainActivity controller = (MainActivity) bridge.h5Controller;
                AppLog.warning("MainActivity", "H5_RELOAD_NATIVE reason=bridge.reloadH5 " + controller.describeWebState());
                // The same reason string appears in the warning log line and in the loadH5Page
                // call, so the logged entry can be matched to the reload it triggered.
                controller.loadH5Page("bridge.reloadH5");
            }
            default -> {
                SystemBridge bridge = owner;
                Intrinsics.checkNotNullParameter(bridge, "this$0");
                Activity hostActivity = bridge.activity;
                MainActivity it = null;
                if (hostActivity instanceof MainActivity) {
                    it = (MainActivity) hostActivity;
                }
                if (it != null) {
                    it.startDeferredServices();
                }
            }
        }
    }
}

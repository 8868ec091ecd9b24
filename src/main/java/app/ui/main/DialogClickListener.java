/*
 * One listener class serves several dialogs, and the action code given to the constructor fixes
 * what a click does; the which-button argument is ignored. UpdateErrorRunnable passes 1 for the
 * exit button of a forced-update dialog, so that button ends the app's activities through
 * finishAffinity.
 */
package app.ui.main;

import android.content.DialogInterface;

import com.weltevel.app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 对话框按钮监听：0 = 提示安装 APK；其他 = 退出应用。
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action; // 0 = activity::promptApkInstall; 其他 = activity::finishAffinity
    public final MainActivity activity;

    public DialogClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.promptApkInstall();
                return;
            }
            // Every code other than 0 lands here, not just 1.
            default: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finishAffinity();
                return;
            }
        }
    }
}

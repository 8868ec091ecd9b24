/*
 * Dialog button listener for the update flow. The action code and payload given at construction
 * fix what a click does, and the which-button argument is ignored. Codes 0 and 1 both pass the
 * UpdateInfo's downloadUrl to AppUpdateChecker.openExternalUrl. Any other code treats the payload
 * as an APK file, stores it on the activity's ApkInstaller and opens the system screen that lets
 * this package install unknown apps.
 */
package app.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.permission.AppLog;
import app.update.ApkInstaller;
import app.update.AppUpdateChecker;
import app.update.UpdateInfo;

import com.weltevel.app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * 更新相关对话框的按钮监听。
 */
public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;      // 0 = 强制更新「立即更新」; 1 = 「立即下载」; 其他 = 打开未知来源安装设置
    public final MainActivity activity;
    public final Object payload;  // action 0/1: UpdateInfo; 其他: 待安装的 APK File

    public UpdateDialogClickListener(MainActivity activity, Object payload, int action) {
        this.action = action;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0: {
                // The payload must match the action: an UpdateInfo here, a File in the default
                // branch, or the cast throws ClassCastException.
                UpdateInfo info = (UpdateInfo) payload;
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AppUpdateChecker uc = activity.appUpdateChecker;
                // An uninitialized appUpdateChecker makes the click handler throw
                // UninitializedPropertyAccessException.
                if (uc == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appUpdateChecker");
                    throw null;
                }
                uc.openExternalUrl(info.downloadUrl);
                return;
            }
            case 1: {
                UpdateInfo info = (UpdateInfo) payload;
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AppUpdateChecker uc = activity.appUpdateChecker;
                if (uc == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appUpdateChecker");
                    throw null;
                }
                uc.openExternalUrl(info.downloadUrl);
                return;
            }
            default: {
                MainActivity activity = this.activity;
                File file = (File) payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(file, "$file");
                // The file is stored before the settings screen is opened, so it is set on the
                // installer even if that launch fails.
                activity.getApkInstaller().apkFile = file;
                ApkInstaller installer = activity.getApkInstaller();
                try {
                    // The package: data Uri points the settings screen at this app's entry, taking
                    // the package name from the installer's context.
                    Intent intent = new Intent(
                            "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                            Uri.parse("package:" + installer.context.getPackageName())
                    );
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // A failed launch, for example when no activity handles the action, is logged
                    // and swallowed, so the click has no visible effect.
                    AppLog.error("ApkInstaller", "open unknown-app-sources settings failed", e);
                }
                return;
            }
        }
    }
}

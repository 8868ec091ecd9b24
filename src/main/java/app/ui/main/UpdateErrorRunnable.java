/*
 * Runnable posted after a page load error that offers the update cached by AppUpdateChecker in a
 * native AlertDialog. It stops if the activity is finishing or destroyed, takes a one-dialog
 * latch, and returns quietly when no update is known. Otherwise it builds the title, message and
 * buttons from UpdateInfo and keeps the shown dialog in activity.installDialog. The error code,
 * reason and url feed only the log line.
 */
package app.ui.main;

import android.app.AlertDialog;

import app.permission.AppLog;
import app.update.AppUpdateChecker;
import app.update.UpdateInfo;

import com.weltevel.app.ui.MainActivity;
import com.weidu.smartring.android.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * 页面加载出错时的兜底：若有可用更新，则弹出原生更新对话框（同一时间只弹一次）。
 */
public final class UpdateErrorRunnable implements Runnable {
    public final MainActivity activity;
    public final int errorCode;
    public final String reason;
    public final String encodedUrl;

    public UpdateErrorRunnable(MainActivity activity, int errorCode, String reason, String encodedUrl) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.reason = reason;
        this.encodedUrl = encodedUrl;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int code = errorCode;
        String reason = this.reason;
        String url = this.encodedUrl;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String msg = "error[" + code + "] " + reason + " url=" + url;

        // Checked before the latch, so a finishing activity never sets it.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // updateDialogLatch works as a one-dialog latch: only the caller that flips it from false to
        // true continues. It is reset only when there is no update, and stays true once a dialog
        // has been shown.
        if (!activity.updateDialogLatch.compareAndSet(false, true)) {
            return;
        }
        AppUpdateChecker updateChecker = activity.appUpdateChecker;
        if (updateChecker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appUpdateChecker");
            throw null;
        }

        UpdateInfo info = updateChecker.updateInfo;
        // The latch is released here, so a later error can try again once updateInfo reports an
        // update.
        if (info == null || !info.hasUpdate) {
            activity.updateDialogLatch.set(false);
            return;
        }

        String reason2 = "Native 兜底更新弹窗: reason=" + msg + " latest=" + info.latestVersionName + " force=" + info.forceUpdate;
        AppLog.warning("MainActivity", reason2);

        String sizeText = "";
        long apkSizeBytes = info.apkSizeBytes;
        if (apkSizeBytes > 0L) {
            // Example: 5,242,880 bytes divided by 1,048,576 is 5.0, giving "5.0 MB"; zero or a
            // negative size leaves sizeText empty and no size is shown. String.format uses the
            // default locale, so the decimal separator can be a comma.
            double mb = (double) apkSizeBytes / (double) (1024 * 1024);
            sizeText = String.format("%.1f MB", mb);
            Intrinsics.checkNotNullExpressionValue(sizeText, "format(...)");
        }

        StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append(activity.getString(R.string.update_found, info.latestVersionName));
        if (sizeText.length() > 0) {
            String sizeLabel = "（" + sizeText + "）";
            msgBuilder.append(sizeLabel);
        }
        // A blank changelog is skipped, so the message is then only the update line, the optional
        // size and the fixed install hint.
        if (!StringsKt.isBlank(info.changelog)) {
            msgBuilder.append("\n\n").append(info.changelog);
        }
        msgBuilder.append("\n\n安装时若被系统阻止，请在系统设置中给浏览器开启『安装未知来源应用』权限。");

        String message = msgBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(message, "toString(...)");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = info.title;
        // A blank title falls back to update_default_title.
        if (StringsKt.isBlank(title)) {
            title = activity.getString(R.string.update_default_title);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        }
        // A forced update makes the dialog non-cancelable, so the back key or a tap outside cannot
        // dismiss it.
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(!info.forceUpdate);

        if (info.forceUpdate) {
            // Forced update: the positive button opens the download URL, and the negative button
            // ends the app through DialogClickListener code 1 and finishAffinity.
            builder.setPositiveButton(activity.getString(R.string.update_now), new UpdateDialogClickListener(activity, info, 0));
            builder.setNegativeButton(activity.getString(R.string.exit_app), new DialogClickListener(activity, 1));
        } else {
            builder.setPositiveButton(activity.getString(R.string.download_now), new UpdateDialogClickListener(activity, info, 1));
            // A null listener means the later button just dismisses the dialog.
            builder.setNegativeButton(activity.getString(R.string.later), null);
        }

        activity.installDialog = builder.show();
    }
}

/*
 * Hands a downloaded APK to the system package installer by wrapping the file in a FileProvider
 * content URI and starting a VIEW activity typed as an APK.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.permission.AppLog;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * APK 安装器
 *
 * 通过 FileProvider 触发系统包安装 UI
 */
public final class ApkInstaller {

    public volatile File apkFile;
    public final Context context;

    public ApkInstaller(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Returns true as soon as the installer activity starts, which says nothing about whether the
     * user finishes the install. Any exception, such as a file outside the provider's configured
     * paths or no activity to handle the intent, is logged and gives false.
     */
    public final boolean install(File apkFile) {
        try {
            boolean installed;
            // A package named p gives the authority p.fileprovider, which must match the provider
            // declared for the app.
            String authority = this.context.getPackageName() + ".fileprovider";
            Uri uri = FileProvider.getUriForFile(this.context, authority, apkFile);

            installed = true;

            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            this.context.startActivity(intent);
            return installed;
        }
        catch (Exception exc) {
            AppLog.error("ApkInstaller", "install failed: " + apkFile.getAbsolutePath(), exc);
            return false;
        }
    }
}

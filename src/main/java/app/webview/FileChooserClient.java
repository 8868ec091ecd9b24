/*
 * Turns a page's file-input request into a single-image system document picker started through the
 * host activity's result launcher. Before launching, it stores the WebView's callback and the
 * request time on the host, so the host holds exactly one pending callback. If the launch fails,
 * the callback is released and false is returned.
 */
package app.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.SystemClock;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.weltevel.app.ui.MainActivity;

import app.permission.AppLog;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.collections.ArraysKt;

public final class FileChooserClient extends WebChromeClient {

    /**
     * Used as a MainActivity; any other implementation makes the cast in onShowFileChooser throw.
     */
    public final ActivityHost host;

    public FileChooserClient(ActivityHost activityHost) {
        this.host = activityHost;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        String[] acceptTypes;
        // With no callback there is nothing to answer later, so the request is declined.
        if (valueCallback == null) {
            AppLog.warn("X5WebViewManager", "onShowFileChooser \u6536\u5230\u7a7a callback\uff0c\u5ffd\u7565");
            return false;
        }
        AppLog.info("X5WebViewManager", "onShowFileChooser accept=" + ((fileChooserParams == null || (acceptTypes = fileChooserParams.getAcceptTypes()) == null) ? null : ArraysKt.toList(acceptTypes)) + " capture=" + (fileChooserParams != null ? Boolean.valueOf(fileChooserParams.isCaptureEnabled()) : null));
        MainActivity mainActivity = (MainActivity) this.host;
        // Any earlier callback still waiting is released first, so a second request does not leave
        // the first one unanswered.
        mainActivity.releaseFileChooser("replace pending chooser");
        mainActivity.fileChooserCallback = valueCallback;
        // Measured with elapsedRealtime, in milliseconds since boot.
        mainActivity.lastFileChooserTimeMs = SystemClock.elapsedRealtime();
        // Single image picker through the system document UI
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        // The read grant is for reading the picked document.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            AppLog.info("MainActivity", "\u62c9\u8d77\u7cfb\u7edf\u56fe\u7247\u9009\u62e9\u5668");
            ActivityResultLauncher launcher = mainActivity.fileChooserLauncher;
            // A launcher that was never set throws UninitializedPropertyAccessException here. The
            // generic catch below takes it, releases the callback and returns false.
            if (launcher == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fileChooserLauncher");
                throw null;
            }
            launcher.launch(intent);
            // True tells WebView that the callback will be answered later, by the host once the
            // picker returns.
            return true;
        } catch (ActivityNotFoundException e) {
            AppLog.error("MainActivity", "\u7cfb\u7edf\u56fe\u7247\u9009\u62e9\u5668\u4e0d\u53ef\u7528", e);
            mainActivity.releaseFileChooser("chooser unavailable");
        } catch (Exception e) {
            AppLog.error("MainActivity", "\u62c9\u8d77\u56fe\u7247\u9009\u62e9\u5668\u5931\u8d25", e);
            mainActivity.releaseFileChooser("chooser launch failed");
        }
        AppLog.warn("X5WebViewManager", "\u6587\u4ef6\u9009\u62e9\u5668\u672a\u80fd\u62c9\u8d77\uff0c\u4e3b\u52a8\u53d6\u6d88 callback");
        return false;
    }
}

/*
 * Handles the result of a JavaScript blank-page probe for one WebView, using counters kept in a
 * shared WebViewMonitorState. A blank result reloads the page, at most once per 5 seconds. After
 * two reloads, and only when fallback is allowed, it loads a built-in error page instead. A
 * non-blank result resets the attempt counter, so the two-reload allowance starts over after any
 * passing check.
 */
package app.webview;

import android.os.SystemClock;
import android.webkit.ValueCallback;

import app.permission.AppLog;

import kotlin.jvm.internal.Intrinsics;

/** Handles the result of the blank-page JavaScript probe and reloads or falls back when blank. */
public final class BlankPageCheck implements ValueCallback {

    /**
     * Shared with other checks on the same WebView, so reloadAttempts and lastReloadTime carry
     * over from one probe to the next.
     */
    public final WebViewMonitorState monitorState;

    public final String reason;

    /**
     * When false, every blank result past the cooldown reloads, however many attempts have already
     * failed.
     */
    public final boolean allowFallback;

    public BlankPageCheck(WebViewMonitorState webViewMonitorState, String reason, boolean allowFallback) {
        this.monitorState = webViewMonitorState;
        this.reason = reason;
        this.allowFallback = allowFallback;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        WebViewMonitorState monitor = this.monitorState;
        Intrinsics.checkNotNullParameter(monitor, "this$0");
        String reason = this.reason;
        Intrinsics.checkNotNullParameter(reason, "$reason");
        // Only the exact text true counts as blank; null or any other result takes the pass
        // branch.
        boolean isBlank = Intrinsics.areEqual(str, "true");
        Object url = monitor.webView.getUrl();
        StringBuilder sb = new StringBuilder();
        sb.append("BLANK_JS_CHECK url=");
        sb.append(url);
        sb.append(" isBlank=");
        sb.append(isBlank);
        sb.append(" result=");
        sb.append(str);
        sb.append(" reason=");
        sb.append(reason);
        AppLog.info("WebViewMonitor", sb.toString());
        if (isBlank) {
            // Computed before the cooldown check and used only for this log line, so a skipped
            // check still logs the attempt number it would have used.
            int nextAttempt = monitor.reloadAttempts + 1;
            String currentUrl = monitor.webView.getUrl();
            int progress = monitor.webView.getProgress();
            StringBuilder builder = new StringBuilder("BLANK_CHECK detected attempts=");
            builder.append(nextAttempt);
            builder.append(" allowFallback=");
            boolean fallbackAllowed = this.allowFallback;
            builder.append(fallbackAllowed);
            builder.append(" reason=");
            builder.append(reason);
            builder.append(" url=");
            builder.append(currentUrl);
            builder.append(" progress=");
            builder.append(progress);
            AppLog.warn("WebViewMonitor", builder.toString());
            long now = SystemClock.elapsedRealtime();
            long sinceLast = now - monitor.lastReloadTime;
            // lastReloadTime starts at 0, so the first blank result passes unless the device has
            // been up for under 5 s. A result within 5000 ms of the last reload or fallback
            // returns without changing either counter.
            if (sinceLast < 5000) {
                AppLog.info("WebViewMonitor", "BLANK_RECOVER skip reason=cooldown sinceLast=" + sinceLast + "ms checkReason=" + reason + " url=" + monitor.webView.getUrl());
                return;
            }
            monitor.lastReloadTime = now;
            int attempts = monitor.reloadAttempts + 1;
            monitor.reloadAttempts = attempts;
            // Example with fallback allowed, checks more than 5 s apart and the counter at 0:
            // blanks 1 and 2 reload, and blank 3 sets attempts to 3 and shows the fallback page.
            // Later blanks keep showing it until a pass resets the counter.
            if (attempts <= 2 || !fallbackAllowed) {
                AppLog.warn("WebViewMonitor", "H5_RELOAD_WEBVIEW_MONITOR action=webView.reload attempts=" + attempts + " allowFallback=" + fallbackAllowed + " reason=" + reason + " url=" + monitor.webView.getUrl() + " progress=" + monitor.webView.getProgress());
                monitor.webView.reload();
                return;
            }
            AppLog.warn("WebViewMonitor", "H5_RELOAD_WEBVIEW_MONITOR action=fallback attempts=" + attempts + " allowFallback=" + fallbackAllowed + " reason=" + reason + " url=" + monitor.webView.getUrl() + " progress=" + monitor.webView.getProgress());
            monitor.webView.loadDataWithBaseURL(null, "\n            <!DOCTYPE html>\n            <html>\n            <head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">\n            <style>body{display:flex;justify-content:center;align-items:center;height:100vh;margin:0;\n            font-family:system-ui;background:#f5f5f5;color:#333}\n            .c{text-align:center}h2{font-size:18px}\n            button{padding:12px 24px;border:none;border-radius:8px;background:#4F46E5;color:#fff;\n            font-size:16px;cursor:pointer}</style></head>\n            <body><div class=\"c\"><h2>\u9875\u9762\u52a0\u8f7d\u5f02\u5e38</h2><p>\u9875\u9762\u4ecd\u5728\u6062\u590d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5</p>\n            <button onclick=\"location.reload()\">\u91cd\u65b0\u52a0\u8f7d</button></div></body></html>\n        ", "text/html", "UTF-8", null);
            return;
        }
        Object passUrl = monitor.webView.getUrl();
        int passProgress = monitor.webView.getProgress();
        AppLog.info("WebViewMonitor", "BLANK_CHECK pass reason=" + reason + " url=" + passUrl + " progress=" + passProgress);
        // Only the counter is cleared; lastReloadTime stays, so the cooldown still applies to the
        // next blank result.
        monitor.reloadAttempts = 0;
    }
}

/*
 * Mutable reload counter and last reload time shared by the blank-page checks of one WebView.
 */
package app.webview;

import android.webkit.WebView;

public final class WebViewMonitorState {

    public final WebView webView;

    public int reloadAttempts;

    public long lastReloadTime;

    public WebViewMonitorState(WebView webView) {
        this.webView = webView;
    }
}

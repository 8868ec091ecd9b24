/*
 * WebViewClient that logs page start and finish and reports main-frame load failures to an
 * optional callback. It answers requests from the environment's WebViewAssetLoader when a path
 * rule matches and lets all others load normally. It cancels any navigation that is not to a file
 * or about URL, a fixed host set, or a 192.168.x.x or 10.x.x.x IPv4 literal.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.permission.AppLog;

import androidx.webkit.WebViewAssetLoader;

import app.bridge.ProgressRelay;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Set;

public final class ManagedWebViewClient extends WebViewClient {

    public final OfflineWebEnvironment environment;

    /**
     * Called with the error code, description and URL of a main-frame failure. When it is null,
     * failures are only logged.
     */
    public final Function3 errorCallback;

    public ManagedWebViewClient(OfflineWebEnvironment offlineWebEnvironment, ProgressRelay errorCallback) {
        this.environment = offlineWebEnvironment;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        AppLog.info("X5WebViewManager", "WEBVIEW_PAGE finished url=" + str + " current=" + (webView != null ? webView.getUrl() : null) + " progress=" + (webView != null ? Integer.valueOf(webView.getProgress()) : null));
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        AppLog.info("X5WebViewManager", "WEBVIEW_PAGE started url=" + str + " current=" + (webView != null ? webView.getUrl() : null) + " progress=" + (webView != null ? Integer.valueOf(webView.getProgress()) : null));
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        String string;
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Errors from subresources such as images or scripts are ignored; only main-frame failures
        // are logged and reported.
        if (webResourceRequest == null || !webResourceRequest.isForMainFrame()) {
            return;
        }
        // Without an error object the code is reported as 0 and the description as null.
        int errorCode = webResourceError != null ? webResourceError.getErrorCode() : 0;
        CharSequence description = webResourceError != null ? webResourceError.getDescription() : null;
        Uri url = webResourceRequest.getUrl();
        AppLog.warn("X5WebViewManager", "WebView \u4e3b frame \u52a0\u8f7d\u5931\u8d25 code=" + errorCode + " desc=" + ((description == null || (string = description.toString()) == null) ? null : string) + " url=" + (url != null ? url.toString() : null));
        Function3 errorCallback = this.errorCallback;
        if (errorCallback != null) {
            errorCallback.invoke(Integer.valueOf(errorCode), description != null ? description.toString() : null, url != null ? url.toString() : null);
        }
    }

    /** Serves requests matched by the offline asset loader's path rules. */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url = webResourceRequest != null ? webResourceRequest.getUrl() : null;
        if (url == null) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
        // The loader's path rules are tried in order; the first handler returning a response wins.
        WebResourceResponse webResourceResponseHandle = ((WebViewAssetLoader) this.environment.assetLoader.getValue()).shouldInterceptRequest(url);
        // The base WebViewClient returns null, which lets WebView fetch the request itself.
        return webResourceResponseHandle == null ? super.shouldInterceptRequest(webView, webResourceRequest) : webResourceResponseHandle;
    }

    /** Blocks navigation unless the URL is a local scheme or an allowed host. */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url;
        // Starts as true, so a missing request or URL cancels the navigation; returning true stops
        // WebView from loading the URL.
        boolean blocked = true;
        if (webResourceRequest != null && (url = webResourceRequest.getUrl()) != null) {
            String string = url.toString();
            if (string != null) {
                Uri uri = Uri.parse(string);
                String scheme = uri.getScheme();
                boolean trusted = false;
                if (scheme != null) {
                    // file and about URLs pass without a host check. Every other scheme, http and
                    // https included, must have an allowed host, and a URL with no scheme stays
                    // blocked.
                    if (!Intrinsics.areEqual(scheme, "file") && !Intrinsics.areEqual(scheme, "about")) {
                        Set allowedHosts = ArraysKt.toSet(new String[]{"h5.webapp.example", "staging-h5.webapp.example", "appassets.androidplatform.net", "localhost", "10.0.2.2"});
                        String host = uri.getHost();
                        if (host != null && (allowedHosts.contains(host) || (isIpv4Literal(host) && (StringsKt.startsWith(host, "192.168.", false) || StringsKt.startsWith(host, "10.", false))))) {
                            trusted = true;
                        }
                    } else {
                        trusted = true;
                    }
                }
                blocked = true ^ trusted;
                AppLog.info("X5WebViewManager", "WEBVIEW_NAV shouldOverride blocked=" + blocked + " url=" + string + " current=" + (webView != null ? webView.getUrl() : null));
            }
        }
        return blocked;
    }

    /** Returns true when the host is a dotted-quad IPv4 address. */
    private static boolean isIpv4Literal(String host) {
        String[] parts = host.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                char c = part.charAt(i);
                if (c < '0' || c > '9') {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}

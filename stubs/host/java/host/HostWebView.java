// Stand-in for the WebView around the page (Robolectric shadow of android.webkit.WebView): records
// the scripts the app runs in the page and the URLs it loads, so the host can print them, and calls
// the clients the app set as WebView does: a load asks the WebViewClient for the main document
// (onPageStarted, shouldInterceptRequest, onReceivedError when nothing is served, onPageFinished),
// the page's blank probe is answered from the served document, a followed link asks
// shouldOverrideUrlLoading, and a tap on the file input calls the WebChromeClient's onShowFileChooser.
package host;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
    private static final Pattern EVENT = Pattern.compile(
            "window\\.dispatchEvent\\(new CustomEvent\\(\"([^\"]*)\", \\{detail: (.*)\\}\\)\\);", Pattern.DOTALL);
    // The page's blank probe: whether document.body shows nothing.
    private static final String BLANK_PROBE = "(function(){var b=document.body;";

    static final List<String> output = new ArrayList<>();

    /** The document the page shows now: the served body, or null when nothing was served. */
    private String document;
    /** Set by the host line {@code page blank}: the page renders nothing, whatever was served. */
    private boolean rendersNothing;

    static synchronized void emit(String line) {
        output.add(line);
    }

    public static synchronized List<String> drain() {
        List<String> lines = new ArrayList<>(output);
        output.clear();
        return lines;
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        Matcher m = EVENT.matcher(script);
        if (m.matches()) {
            emit("event " + m.group(1) + " " + m.group(2));
        } else {
            emit("js " + script);
        }
        if (callback != null && script.startsWith(BLANK_PROBE)) {
            // Scripts answer asynchronously, on the main thread.
            String blank = String.valueOf(rendersNothing || document == null || document.trim().isEmpty());
            onMainThread(() -> {
                emit("page answers " + blank);
                callback.onReceiveValue(blank);
            });
        }
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        emit("load " + url);
        onMainThread(() -> open(url));
    }

    @Implementation
    @Override
    protected void reload() {
        super.reload();
        String url = getUrl();
        emit("reload " + url);
        onMainThread(() -> open(url));
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        emit("load inline html (" + data.trim().length() + " chars)");
        String url = baseUrl != null ? baseUrl : "about:blank";
        onMainThread(() -> {
            WebViewClient client = getWebViewClient();
            if (client != null) client.onPageStarted(view(), url, null);
            document = data;
            if (client != null) client.onPageFinished(view(), url);
        });
    }

    /** page blank: from now on the page renders nothing, so its blank probe answers "true". */
    public void pageBlank() {
        rendersNothing = true;
    }

    /** navigate <url>: the page follows a link; WebView asks the client whether to load it. */
    public boolean navigate(String url) {
        WebViewClient client = getWebViewClient();
        boolean blocked = client != null && client.shouldOverrideUrlLoading(view(), new MainFrameRequest(url, true));
        emit("navigate " + url + (blocked ? " blocked" : " loaded"));
        if (!blocked) {
            super.loadUrl(url);
            onMainThread(() -> open(url));
        }
        return !blocked;
    }

    /** choose: the user taps the page's file input (accept="image/*"). */
    public boolean choose() {
        WebChromeClient chrome = getWebChromeClient();
        ValueCallback<Uri[]> page = uris -> emit("file input gets " + (uris == null ? "null" : Arrays.toString(uris)));
        boolean shown = chrome != null && chrome.onShowFileChooser(view(), page, new ImageInput());
        emit("file chooser " + (shown ? "shown" : "not shown"));
        return shown;
    }

    /** WebView fetches the main document: from the client if it serves it, else from the network. */
    private void open(String url) {
        WebViewClient client = getWebViewClient();
        if (client == null) return;
        WebView view = view();
        document = null;
        client.onPageStarted(view, url, null);
        MainFrameRequest request = new MainFrameRequest(url, false);
        WebResourceResponse response = client.shouldInterceptRequest(view, request);
        InputStream data = response != null ? response.getData() : null;
        if (data != null) {
            try (InputStream in = data) {
                byte[] body = in.readAllBytes();
                String encoding = response.getEncoding();
                document = new String(body, encoding != null ? Charset.forName(encoding) : StandardCharsets.UTF_8);
                int status = response.getStatusCode() != 0 ? response.getStatusCode() : 200;
                emit("served " + url + " " + status + " " + response.getMimeType() + " " + body.length + " bytes");
            } catch (IOException e) {
                emit("not served " + url + ": " + e);
            }
        }
        if (document == null) {
            // Nothing from the client: WebView would go to the network, which this host has not.
            emit("not served " + url + ": error " + WebViewClient.ERROR_HOST_LOOKUP + " " + HostLookupError.DESCRIPTION);
            client.onReceivedError(view, request, new HostLookupError());
        }
        WebChromeClient chrome = getWebChromeClient();
        if (chrome != null) chrome.onProgressChanged(view, 100);
        client.onPageFinished(view, url);
    }

    private WebView view() {
        return (WebView) realView;
    }

    private static void onMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The request WebView hands its client for a main-frame document. */
    static final class MainFrameRequest implements WebResourceRequest {
        private final Uri url;
        private final boolean gesture;

        MainFrameRequest(String url, boolean gesture) {
            this.url = Uri.parse(url);
            this.gesture = gesture;
        }

        @Override
        public Uri getUrl() {
            return url;
        }

        @Override
        public boolean isForMainFrame() {
            return true;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return gesture;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return Collections.emptyMap();
        }
    }

    /** The error WebView reports when the document's host can't be looked up. */
    static final class HostLookupError extends WebResourceError {
        static final String DESCRIPTION = "net::ERR_NAME_NOT_RESOLVED";

        @Override
        public int getErrorCode() {
            return WebViewClient.ERROR_HOST_LOOKUP;
        }

        @Override
        public CharSequence getDescription() {
            return DESCRIPTION;
        }
    }

    /** The page's {@code <input type="file" accept="image/*">}. */
    static final class ImageInput extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[] {"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public android.content.Intent createIntent() {
            return null;
        }
    }
}

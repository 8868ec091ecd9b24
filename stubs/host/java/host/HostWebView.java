// Stand-in for the WebView's page side (Robolectric shadow of android.webkit.WebView): records
// the scripts the app runs in the page and the URLs it loads, so the host can print them.
package host;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
    private static final Pattern EVENT = Pattern.compile(
            "window\\.dispatchEvent\\(new CustomEvent\\(\"([^\"]*)\", \\{detail: (.*)\\}\\)\\);", Pattern.DOTALL);

    static final List<String> output = new ArrayList<>();

    static synchronized void emit(String line) {
        output.add(line);
    }

    static synchronized List<String> drain() {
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
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        emit("load " + url);
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        emit("load inline html (" + data.trim().length() + " chars)");
    }
}

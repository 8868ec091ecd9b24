package app.bridge;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Test shadow: keeps every script the app runs in the page, so all pushed events can be read. */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    public static final List<String> scripts = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        scripts.add(script);
    }

    /** The detail of each event with this name, in order. */
    public static List<String> events(String name) {
        List<String> found = new ArrayList<>();
        String head = "window.dispatchEvent(new CustomEvent(\"" + name + "\", {detail: ";
        for (String s : scripts) {
            if (s.startsWith(head)) found.add(s.substring(head.length(), s.length() - "}));".length()));
        }
        return found;
    }
}

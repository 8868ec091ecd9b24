package jsevent;

import android.webkit.WebView;

import app.bridge.DeviceBridge;
import app.bridge.SystemBridge;

/**
 * Delivers one native event to the page: runs on the WebView's thread and dispatches a window
 * event named {@code event} whose {@code detail} is the payload. Kinds 7 and 8 come from
 * DeviceBridge, kind 9 from SystemBridge.
 */
public final class JsEventTask implements Runnable {
    public final String event;
    public final Object payload;
    public final Object bridge;
    public final int kind;

    public JsEventTask(String event, Object payload, Object bridge, int kind) {
        this.event = event;
        this.payload = payload;
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WebView webView = kind == 9 ? ((SystemBridge) bridge).webView : ((DeviceBridge) bridge).webView;
        if (webView == null) {
            return;
        }
        String detail = payload == null ? "null" : payload.toString();
        String name = org.json.JSONObject.quote(event);
        webView.evaluateJavascript("window.dispatchEvent(new CustomEvent(" + name + ", {detail: " + detail + "}));", null);
    }
}

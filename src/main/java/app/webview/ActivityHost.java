package app.webview;

/** The activity that hosts the WebView, its file chooser and the JS bridges (MainActivity). */
public interface ActivityHost {
}

package app.webview;

/**
 * Where the H5 page is loaded from. Ordinals 0 and 1 load the remote base URL, 2 only the offline
 * pack, 3 prefers the offline pack.
 */
public enum H5LoadModes {
    AUTO,
    REMOTE_ONLY,
    OFFLINE_ONLY,
    OFFLINE_FIRST;

    public static final H5LoadModeParser Companion = new H5LoadModeParser();
}

package app.webview;

import android.webkit.WebResourceResponse;

import androidx.webkit.WebViewAssetLoader;

import java.io.File;

/**
 * Serves https://appassets.androidplatform.net/uploads/ from the uploads folder in the app's
 * temporary directory (java.io.tmpdir, which Android points at the app's cache).
 */
public final class UploadsHandler implements WebViewAssetLoader.PathHandler {

    public final WebViewAssetLoader.PathHandler files;

    public UploadsHandler() {
        this.files = new WebViewAssetLoader.InternalStoragePathHandler(null, new File(System.getProperty("java.io.tmpdir"), "uploads"));
    }

    @Override
    public final WebResourceResponse handle(String path) {
        return this.files.handle(path);
    }
}

package app.webview;

import android.content.Context;
import android.webkit.WebResourceResponse;

import androidx.webkit.WebViewAssetLoader;

import java.io.File;

/**
 * Serves https://appassets.androidplatform.net/uploads/ from the uploads folder in the app's
 * cache directory.
 */
public final class UploadsHandler implements WebViewAssetLoader.PathHandler {

    public final WebViewAssetLoader.PathHandler files;

    public UploadsHandler(Context context) {
        this.files = new WebViewAssetLoader.InternalStoragePathHandler(context, new File(context.getCacheDir(), "uploads"));
    }

    @Override
    public final WebResourceResponse handle(String path) {
        return this.files.handle(path);
    }
}

package http;

import android.os.Handler;
import android.os.Looper;

import download.DownloadResponse;

/**
 * Stand-in for the ring SDK's download callback (the SDK is not published): download() saves the
 * body; progress goes through the shared main-thread handler.
 */
public abstract class FileCallback extends HttpCallback {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public abstract Object download(DownloadResponse response);

    @Override
    public final Object convert(DownloadResponse response) {
        return download(response);
    }

    /** Bytes downloaded so far of total (-1 when unknown). */
    public void onProgress(long downloaded, long total) {
    }
}

package http;

/** Stand-in for the ring SDK's download progress report (the SDK is not published). */
public final class ProgressRunnable implements Runnable {
    private final FileCallback callback;
    private final long downloaded;
    private final long total;

    public ProgressRunnable(FileCallback callback, long downloaded, long total) {
        this.callback = callback;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        callback.onProgress(downloaded, total);
    }
}

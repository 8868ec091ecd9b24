package download;

import java.io.InputStream;

/** Stand-in for the ring SDK's HTTP response body (the SDK is not published). */
public final class DownloadResponse {
    public final InputStream inputStream;
    public final long contentLength;

    public DownloadResponse(InputStream inputStream, long contentLength) {
        this.inputStream = inputStream;
        this.contentLength = contentLength;
    }
}

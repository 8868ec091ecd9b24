package http;

import download.DownloadResponse;

/**
 * Stand-in for the ring SDK's HTTP callback base (the SDK is not published): turns a response
 * body into a result on the request thread, then gets the result or the error on the main thread.
 */
public abstract class HttpCallback {

    public abstract Object convert(DownloadResponse response) throws java.io.IOException;

    public abstract void onError(int code, String message);

    public abstract void onSuccess(Object result);
}

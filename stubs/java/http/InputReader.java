package http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import download.DownloadResponse;

/**
 * Stand-in for the ring SDK's HTTP request (the SDK is not published): a GET, or a form POST when
 * parameters are given, run on its own thread; the callback gets the converted body or the error
 * on the main thread.
 */
public final class InputReader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HttpCallback callback;
    private final String url;
    private final Map<String, String> params;

    public InputReader(HttpCallback callback, String url, Map<String, String> params) {
        this.callback = callback;
        this.url = url;
        this.params = params;
    }

    public void execute() {
        new Thread(this::request, "ble-sdk-http").start();
    }

    private void request() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(30_000);
            if (params != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form(params).getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                String message = connection.getResponseMessage();
                MAIN.post(() -> callback.onError(code, message));
                return;
            }
            Object result;
            try (InputStream in = connection.getInputStream()) {
                result = callback.convert(new DownloadResponse(in, connection.getContentLengthLong()));
            }
            MAIN.post(() -> callback.onSuccess(result));
        } catch (IOException e) {
            MAIN.post(() -> callback.onError(-1, String.valueOf(e.getMessage())));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String form(Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return body.toString();
    }
}

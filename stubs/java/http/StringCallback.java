package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import download.DownloadResponse;

/** Stand-in for the ring SDK's text HTTP callback (the SDK is not published): the body as a string. */
public abstract class StringCallback extends HttpCallback {

    @Override
    public Object convert(DownloadResponse response) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = response.inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

// Stand-in for the app's backend (fixed address http://203.0.113.10:3000): a small HTTP server on
// loopback. It answers the update check from a release description file, serves the APK that file
// names (size and sha256 computed from the file) and stores the push tokens devices register.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public final class BackendServer {
    private final File releaseFile;
    private final File tokenFile;
    private final HttpServer server;

    /** Port 0 takes a free port. Tokens are appended to tokenFile, one JSON object a line. */
    public BackendServer(int port, File releaseFile, File tokenFile) throws IOException {
        this.releaseFile = releaseFile;
        this.tokenFile = tokenFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v1/app/update-check", this::updateCheck);
        server.createContext("/api/v1/devices/push-token", this::pushToken);
        server.createContext("/apk/", this::apk);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private JsonObject readRelease() throws IOException {
        try (Reader reader = Files.newBufferedReader(releaseFile.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private File apkFile(JsonObject release) {
        return new File(releaseFile.getAbsoluteFile().getParentFile(), release.get("apk").getAsString());
    }

    private void updateCheck(HttpExchange ex) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        int versionCode = Integer.parseInt(query.getOrDefault("version_code", "0"));
        JsonObject release = readRelease();
        File apk = apkFile(release);
        int latest = release.get("latest_version_code").getAsInt();
        int minSupported = release.get("min_supported_version_code").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("has_update", latest > versionCode);
        data.addProperty("force_update", versionCode < minSupported);
        data.addProperty("latest_version_code", latest);
        data.addProperty("latest_version_name", release.get("latest_version_name").getAsString());
        data.addProperty("min_supported_version_code", minSupported);
        data.addProperty("download_url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/apk/" + apk.getName());
        data.addProperty("apk_sha256", sha256(apk));
        data.addProperty("apk_size_bytes", apk.length());
        data.addProperty("title", release.get("title").getAsString());
        data.addProperty("changelog", release.get("changelog").getAsString());
        data.addProperty("released_at", release.get("released_at").getAsString());
        JsonObject root = new JsonObject();
        root.addProperty("code", 0);
        root.addProperty("message", "ok");
        root.add("data", data);
        send(ex, 200, "application/json", root.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void apk(HttpExchange ex) throws IOException {
        File apk = apkFile(readRelease());
        if (!ex.getRequestURI().getPath().equals("/apk/" + apk.getName()) || !apk.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
    }

    private void pushToken(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        JsonObject body;
        try (InputStream in = ex.getRequestBody()) {
            body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", "{\"code\":3003,\"message\":\"bad body\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        body.addProperty("authorization", ex.getRequestHeaders().getFirst("Authorization"));
        body.addProperty("received_at", System.currentTimeMillis());
        synchronized (this) {
            try (FileWriter out = new FileWriter(tokenFile, StandardCharsets.UTF_8, true)) {
                out.write(body + "\n");
            }
        }
        System.out.println("[backend] push token stored: " + body);
        send(ex, 200, "application/json", "{\"code\":0,\"message\":\"ok\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String sha256(File file) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file.toPath()));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server alone: {@code BackendServer [port] [release.json] [tokens file]}. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 3000;
        File release = new File(args.length > 1 ? args[1] : "stubs/backend/release.json");
        File tokens = new File(args.length > 2 ? args[2] : "target/push-tokens.jsonl");
        BackendServer server = new BackendServer(port, release, tokens);
        server.start();
        System.out.println("[backend] listening on 127.0.0.1:" + server.port());
    }
}

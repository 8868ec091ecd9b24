package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;
    private File release;

    @Before
    public void setUp() throws Exception {
        Files.write(folder.newFile("app.apk").toPath(), "apk bytes".getBytes(StandardCharsets.UTF_8));
        release = folder.newFile("release.json");
        writeRelease(3005000);
        server = new BackendServer(0, release, folder.newFile("tokens.jsonl"));
        server.start();
        System.setProperty("playring.api.base_url", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("playring.api.base_url");
    }

    private void writeRelease(int latest) throws Exception {
        String json = "{\"latest_version_code\":" + latest + ",\"latest_version_name\":\"3.5.0\","
                + "\"min_supported_version_code\":3000000,\"title\":\"t\",\"changelog\":\"c\","
                + "\"released_at\":\"2026-12-01\",\"apk\":\"app.apk\"}";
        Files.write(release.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject check(AppUpdateChecker checker) throws Exception {
        new UpdateCheckCoroutine(checker, null).invoke(null, null);
        return checker.buildStatusJson();
    }

    @Test
    public void checkFillsStatusFromBackend() throws Exception {
        AppUpdateChecker checker = new AppUpdateChecker(RuntimeEnvironment.getApplication());
        assertFalse(checker.buildStatusJson().getBoolean("ready"));

        JSONObject status = check(checker);
        assertTrue(status.getBoolean("ready"));
        assertTrue(status.getBoolean("has_update"));
        assertFalse(status.getBoolean("force_update"));
        assertEquals(3005000, status.getInt("latest_version_code"));
        assertEquals(9, status.getLong("apk_size_bytes"));
        assertEquals(64, status.getString("apk_sha256").length());
        assertTrue(status.getString("download_url").endsWith("/apk/app.apk"));

        writeRelease(3004010);
        assertFalse(check(checker).getBoolean("has_update"));
    }

    @Test
    public void failingBackendClearsTheResult() throws Exception {
        AppUpdateChecker checker = new AppUpdateChecker(RuntimeEnvironment.getApplication());
        assertTrue(check(checker).getBoolean("ready"));
        // a release file the backend cannot read gives no answer
        Files.write(release.toPath(), "{".getBytes(StandardCharsets.UTF_8));
        assertFalse(check(checker).getBoolean("ready"));
        server.stop();
        assertFalse(check(checker).getBoolean("ready"));
    }
}

package backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/**
 * The backend stand-in for one test, on a free loopback port that the app reads from
 * playring.api.base_url. Token posts go to a file of the test's own.
 */
public final class BackendRule extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    private final File release;
    private File tokens;
    private BackendServer server;

    /** A backend that knows of no release. */
    public BackendRule() {
        this(null);
    }

    /** A backend that answers the update check from this release description. */
    public BackendRule(File release) {
        this.release = release;
    }

    @Override
    protected void before() throws Throwable {
        folder.create();
        tokens = folder.newFile("tokens.jsonl");
        server = new BackendServer(0, release != null ? release : folder.newFile("release.json"), tokens);
        server.start();
        System.setProperty("playring.api.base_url", "http://127.0.0.1:" + server.port());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("playring.api.base_url");
        folder.delete();
    }

    /** The token posts so far, once there are at least count of them or after about 5 s. */
    public List<String> waitForTokens(int count) throws Exception {
        for (int i = 0; i < 100; i++) {
            List<String> lines = Files.readAllLines(tokens.toPath(), StandardCharsets.UTF_8);
            if (lines.size() >= count) {
                return lines;
            }
            Thread.sleep(50);
        }
        return Files.readAllLines(tokens.toPath(), StandardCharsets.UTF_8);
    }
}

// Stand-in for the Android host of the app: starts the backend stand-in on loopback, then runs the
// app in Robolectric (HostSession) and plays the web page's part from a calls file or stdin.
package host;

import backend.BackendServer;

import java.io.File;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class PlayRingHost {

    /** {@code PlayRingHost [calls file | -]}: "-" or no argument reads the calls from stdin. */
    public static void main(String[] args) throws Exception {
        String calls = args.length > 0 && !args[0].isEmpty() ? args[0] : "-";
        System.setProperty("playring.calls", calls);
        new File("target").mkdirs();
        BackendServer backend = new BackendServer(Integer.getInteger("playring.backend.port", 3000),
                new File(System.getProperty("playring.release", "stubs/backend/release.json")),
                new File("target/push-tokens.jsonl"));
        backend.start();
        // The app's fixed addresses (H5 base, Sentry DSN; update check and push token) point here.
        if (System.getProperty("playring.host") == null) {
            System.setProperty("playring.host", "127.0.0.1");
        }
        if (System.getProperty("playring.api.base_url") == null) {
            System.setProperty("playring.api.base_url", "http://127.0.0.1:" + backend.port());
        }
        System.out.println("[host] backend on 127.0.0.1:" + backend.port() + ", starting the app");
        Result result = new JUnitCore().run(HostSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("[host] failed: " + failure.getTrace());
        }
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

package diagnostics;

import pushlog.Logger2;

/** Stand-in for the MiPush SDK's client-report logger. */
public final class StatsLogger {
    public static void logException(Throwable t) {
        Logger2.error(t);
    }
}

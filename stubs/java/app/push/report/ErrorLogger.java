package app.push.report;

import pushlog.Logger2;

/** Stand-in for the MiPush SDK's crash reporter of the xmsf process: logs uncaught exceptions before the previous handler. */
public final class ErrorLogger {
    public static void init(Object handle) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Logger2.error("uncaught in " + thread.getName(), e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}

package app.push.job;

import android.content.Context;

import pushlog.Logger2;

/** Stand-in for the MiPush SDK's pass-through wake reporter: LOCK guards the counts in prefs passthrough_wake; the report server is remote. */
public final class PassthroughWakeReporter {
    public static final Object LOCK = new Object();

    public static void report(Context context, int successCount, String successIds, int notSureCount, String notSureIds) {
        Logger2.info("passthrough wake of " + context.getPackageName() + ": success " + successCount + " [" + successIds
                + "], not sure " + notSureCount + " [" + notSureIds + "]");
    }
}

package trackers;

import work.WorkLogger;

/** Stand-in for the log tag of WorkManager's charging tracker (androidx.work, AAR only). */
public final class PowerTags {
    public static final String TAG = WorkLogger.tagWithPrefix("BatteryChrgTracker");
}

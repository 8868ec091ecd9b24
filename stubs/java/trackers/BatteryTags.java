package trackers;

import work.WorkLogger;

/** Stand-in for the log tag of WorkManager's battery-not-low tracker (androidx.work, AAR only). */
public final class BatteryTags {
    public static final String TAG = WorkLogger.tagWithPrefix("BatteryNotLowTracker");
}

package trackers;

import work.WorkLogger;

/** Stand-in for the log tag of WorkManager's storage-not-low tracker (androidx.work, AAR only). */
public final class StorageTags {
    public static final String TAG = WorkLogger.tagWithPrefix("StorageNotLowTracker");
}

package trackers;

/** Stand-in for the log tag of WorkManager's storage-not-low tracker (androidx.work, AAR only). */
public final class StorageTags {
    public static final String TAG = "WM-StorageNotLowTracker";
}

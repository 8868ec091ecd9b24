package trackers;

/** Stand-in for WorkManager's ConstraintTracker (androidx.work, AAR only): holds the tracked state. */
public class StateHolder {
    public volatile Object state;

    public void set(Object value) {
        state = value;
    }
}

package app.push;

import android.content.Context;

/** Stand-in for WorkManager's ConstraintTracker base (androidx.work, AAR only) as receiver trackers use it: the app context. */
public class ServiceOwner {
    public final Context context;

    public ServiceOwner(Context context) {
        this.context = context.getApplicationContext();
    }
}

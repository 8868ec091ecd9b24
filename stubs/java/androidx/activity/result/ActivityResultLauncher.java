// Stand-in for androidx.activity (AAR only) ActivityResultLauncher: the type the registry's
// launchers (app.activityresult.ActivityResultLauncher) are handed out as.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);

    public abstract void unregister();
}

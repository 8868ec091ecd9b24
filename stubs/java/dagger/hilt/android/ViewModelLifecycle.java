// Stand-in for hilt-android (AAR only): ViewModelLifecycle, told when a ViewModel is cleared.
package dagger.hilt.android;

public interface ViewModelLifecycle {
    void addOnClearedListener(ActivityRetainedLifecycle.OnClearedListener listener);

    void removeOnClearedListener(ActivityRetainedLifecycle.OnClearedListener listener);
}

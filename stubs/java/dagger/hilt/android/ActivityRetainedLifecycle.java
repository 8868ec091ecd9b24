// Stand-in for hilt-android (AAR only): ActivityRetainedLifecycle, told when the retained component's owner is cleared.
package dagger.hilt.android;

public interface ActivityRetainedLifecycle {
    void addOnClearedListener(OnClearedListener listener);

    void removeOnClearedListener(OnClearedListener listener);

    interface OnClearedListener {
        void onCleared();
    }
}

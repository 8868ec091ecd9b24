// Stand-in for hilt-android (AAR only): the retained component's entry point to its lifecycle.
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.ActivityRetainedLifecycle;

public interface HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    ActivityRetainedLifecycle getActivityRetainedLifecycle();
}

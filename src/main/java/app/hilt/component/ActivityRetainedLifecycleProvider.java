/*
 * Provider whose get() asks Hilt's lifecycle module for an ActivityRetainedLifecycle;
 * ActivityRetainedCImpl wraps it in DoubleCheck so only one is kept.
 */
package app.hilt.component;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.internal.Provider;

public final class ActivityRetainedLifecycleProvider implements Provider {
    @Override
    public final Object get() {
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}

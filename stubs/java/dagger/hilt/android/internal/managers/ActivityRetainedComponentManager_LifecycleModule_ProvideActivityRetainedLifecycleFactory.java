// Stand-in for hilt-android (AAR only): the retained lifecycle binding: a lifecycle whose listeners run once on clear.
package dagger.hilt.android.internal.managers;

import dagger.hilt.android.ActivityRetainedLifecycle;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory {
    private ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory() {
    }

    public static ActivityRetainedLifecycle provideActivityRetainedLifecycle() {
        return new RetainedLifecycleImpl();
    }

    public static final class RetainedLifecycleImpl implements ActivityRetainedLifecycle {
        private final Set<OnClearedListener> listeners = new LinkedHashSet<>();
        private boolean cleared;

        @Override
        public void addOnClearedListener(OnClearedListener listener) {
            if (cleared) {
                throw new IllegalStateException("There was a race between the call to add/remove an OnClearedListener and onCleared().");
            }
            listeners.add(listener);
        }

        @Override
        public void removeOnClearedListener(OnClearedListener listener) {
            listeners.remove(listener);
        }

        public void dispatchOnCleared() {
            cleared = true;
            for (OnClearedListener listener : listeners) {
                listener.onCleared();
            }
        }
    }
}

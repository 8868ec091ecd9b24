// Stand-in for androidx.lifecycle:lifecycle-process (AAR only) ProcessLifecycleOwner: the whole
// app's lifecycle, STARTED while any activity is started and RESUMED while any is resumed.
package androidx.lifecycle;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static ProcessLifecycleOwner instance;
    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    private int startedCounter;
    private int resumedCounter;
    private Application application;

    private ProcessLifecycleOwner() {
    }

    public static synchronized LifecycleOwner get() {
        // A new application (a new test's) gets a new owner.
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.application != current) {
            instance = new ProcessLifecycleOwner();
            instance.attach(current);
        }
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    private void attach(Application application) {
        this.application = application;
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (++startedCounter == 1) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (++resumedCounter == 1) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedCounter > 0 && --resumedCounter == 0) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedCounter > 0 && --startedCounter == 0) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}

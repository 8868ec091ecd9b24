// Stand-in for hilt-android (AAR only): ActivityComponentManager: the activity's component, built from a
// retained component that is kept in the activity's ViewModelStore across recreation.
package dagger.hilt.android.internal.managers;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.internal.GeneratedComponentManager;

public final class ActivityComponentManager implements GeneratedComponentManager<Object> {
    private static final String RETAINED_KEY = "dagger.hilt.android.internal.managers.ActivityRetainedComponentViewModel";
    private final Activity activity;
    private Object component;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized Object generatedComponent() {
        if (component == null) {
            component = ((ActivityComponentBuilderEntryPoint) retained().component).activityComponentBuilder().activity(activity).build();
        }
        return component;
    }

    public SavedStateHandleHolder getSavedStateHandleHolder() {
        return retained().holder;
    }

    private RetainedViewModel retained() {
        ViewModelStore store = activity instanceof ViewModelStoreOwner ? ((ViewModelStoreOwner) activity).getViewModelStore() : null;
        ViewModel existing = store == null ? null : store.get(RETAINED_KEY);
        if (existing instanceof RetainedViewModel) {
            return (RetainedViewModel) existing;
        }
        Application application = activity.getApplication();
        if (!(application instanceof GeneratedComponentManager)) {
            throw new IllegalStateException("Hilt Activity must be attached to an @HiltAndroidApp Application. Found: " + application.getClass());
        }
        Object appComponent = ((GeneratedComponentManager<?>) application).generatedComponent();
        SavedStateHandleHolder holder = new SavedStateHandleHolder((CreationExtras) null);
        Object retainedComponent = ((HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint) appComponent)
                .retainedComponentBuilder().savedStateHandleHolder(holder).build();
        RetainedViewModel created = new RetainedViewModel(retainedComponent, holder);
        if (store != null) {
            store.put(RETAINED_KEY, created);
        }
        return created;
    }

    static final class RetainedViewModel extends ViewModel {
        final Object component;
        final SavedStateHandleHolder holder;

        RetainedViewModel(Object component, SavedStateHandleHolder holder) {
            this.component = component;
            this.holder = holder;
        }

        @Override
        protected void onCleared() {
            Object lifecycle = ((HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint) component).getActivityRetainedLifecycle();
            if (lifecycle instanceof ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.RetainedLifecycleImpl) {
                ((ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.RetainedLifecycleImpl) lifecycle).dispatchOnCleared();
            }
        }
    }

    public interface ActivityComponentBuilderEntryPoint {
        ActivityComponentBuilder activityComponentBuilder();
    }
}

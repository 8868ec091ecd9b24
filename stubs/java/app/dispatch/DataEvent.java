// Stand-in for the internals of androidx.activity's ComponentActivity (AAR only) that the R8-merged helpers in
// app/dispatch reach, under the name the code uses (DataEvent), on the ComponentActivity stand-in: the
// context-aware helper, the retained ViewModelStore, the lifecycle registry, the fully-drawn reporter and
// executor, the back-invoked navigator, and the activity's own back handling.
package app.dispatch;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;

public class DataEvent extends ComponentActivity {
    public final ContextHelper contextHelper = new ContextHelper();
    public final LifecycleRegistry lifecycleRegistry = (LifecycleRegistry) getLifecycle();
    public final DrawnReporter fullyDrawnReporter = new DrawnReporter();
    public final BackNavigator backNavigator = new BackNavigator(() -> getOnBackPressedDispatcher().onBackPressed());
    // Set by app.screens.HostActivity, the activity the executor is built for.
    public DrawCallbackExecutor drawExecutor;
    public ViewModelStore store;

    public static void performBackPressed(DataEvent activity) {
        activity.backPressed();
    }

    private void backPressed() {
        super.onBackPressed();
    }

    public ViewModelStore getStore() {
        if (store == null) {
            RetainedState retained = (RetainedState) getLastNonConfigurationInstance();
            store = retained != null && retained.store != null ? retained.store : new ViewModelStore();
        }
        return store;
    }

    /** The context-aware helper: the context it hands to listeners, cleared on destroy. */
    public static final class ContextHelper {
        public Context context;
    }
}

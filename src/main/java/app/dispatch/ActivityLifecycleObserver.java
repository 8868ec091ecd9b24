/*
 * Reacts to lifecycle events of one DataEvent activity, and stage picks one of four behaviours.
 * Stage 0 cancels pending input on the decor view when the activity stops. Stage 1 releases
 * resources on destroy. Stage 2 restores or creates the ViewModelStore and then unregisters
 * itself. Any other stage connects the back-invocation dispatcher to the activity's BackNavigator
 * on create, on API 33 and newer.
 */
package app.dispatch;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityLifecycleObserver implements androidx.lifecycle.LifecycleEventObserver {

    /**
     * Fixed behaviour selector read by onStateChanged: 0, 1 and 2 have their own branches, and
     * every other value takes the default branch.
     */
    public final int stage;
    public final DataEvent activity;

    public ActivityLifecycleObserver(DataEvent activity, int stage) {
        this.stage = stage;
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
        DataEvent component;
        switch (this.stage) {
            case 0:
                if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
                    Window window = this.activity.getWindow();
                    // peekDecorView returns null when no decor view was ever created, so stopping
                    // never forces the view to be built just to cancel input.
                    View v = window == null ? null : window.peekDecorView();
                    if (v != null) {
                        v.cancelPendingInputEvents();
                    }
                }
                return;
            case 1:
                if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                    this.activity.contextHelper.context = null;
                    // A configuration change keeps the store so the recreated activity can take it
                    // over, and only a real destroy clears it.
                    if (!this.activity.isChangingConfigurations()) {
                        this.activity.getStore().clear();
                    }
                    // The executor is removed both as a posted callback and as a draw listener, so
                    // neither can run against the destroyed window.
                    DrawCallbackExecutor drawCallbackExecutor = this.activity.drawExecutor;
                    Activity temp = drawCallbackExecutor.activity;
                    temp.getWindow().getDecorView().removeCallbacks(drawCallbackExecutor);
                    temp.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(drawCallbackExecutor);
                }
                return;
            case 2:
                component = this.activity;
                // Runs on whatever event arrives first: the retained store from the previous
                // instance is reused, a new one is created otherwise, and store is non-null
                // afterwards.
                if (component.store == null) {
                    RetainedState retained = (RetainedState) component.getLastNonConfigurationInstance();
                    if (retained != null) {
                        component.store = retained.store;
                    }
                    if (component.store == null) {
                        component.store = new ViewModelStore();
                    }
                }
                // Removing itself makes the store lookup a one-time step.
                component.lifecycleRegistry.removeObserver(this);
                return;
            default:
                // OnBackInvokedDispatcher exists from TIRAMISU (API 33), and the source is cast to
                // DataEvent, so the lifecycle owner must be the activity itself.
                if (event == androidx.lifecycle.Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BackNavigator navigator = this.activity.backNavigator;
                    component = (DataEvent) source;
                    OnBackInvokedDispatcher onBackInvokedDispatcher = BackInvokedHelper.getDispatcher(component);
                    Intrinsics.checkNotNullParameter(onBackInvokedDispatcher, "invoker");
                    navigator.invoker = onBackInvokedDispatcher;
                    // Re-applies the navigator's current enabled state to the newly attached
                    // dispatcher.
                    navigator.updateCallbackState(navigator.hasEnabledCallbacks);
                }
        }
    }
}

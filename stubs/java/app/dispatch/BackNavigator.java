// Stand-in for the back-invoked part of androidx.activity's OnBackPressedDispatcher (AAR only), under the name
// the code uses: registers its back callback on the invoker while there are enabled callbacks.
package app.dispatch;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackNavigator {
    public OnBackInvokedDispatcher invoker;
    public boolean hasEnabledCallbacks;
    private final OnBackInvokedCallback callback;
    private boolean registered;

    public BackNavigator(Runnable onBack) {
        this.callback = onBack::run;
    }

    public void updateCallbackState(boolean shouldBeRegistered) {
        if (invoker == null) {
            return;
        }
        if (shouldBeRegistered && !registered) {
            invoker.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
            registered = true;
        } else if (!shouldBeRegistered && registered) {
            invoker.unregisterOnBackInvokedCallback(callback);
            registered = false;
        }
    }
}

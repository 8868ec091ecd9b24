package app.activityresult;

import android.os.Bundle;

import androidx.lifecycle.k_2;
import androidx.lifecycle.r_2;
import androidx.lifecycle.t_2;

import activity.ActivityRegistry;

import contract.ActivityResultContract;

import java.util.HashMap;

/**
 * Links a registered key to a lifecycle. ON_START installs the callback and delivers any held
 * results. ON_STOP removes only the callback. ON_DESTROY unregisters the key completely.
 */
public final class ActivityResultLifecycleObserver implements r_2 {

    public final ActivityResultRegistry registry;
    public final String key;
    public final ResultCallback callback;
    public final ActivityResultContract contract;

    public ActivityResultLifecycleObserver(ActivityRegistry registry, String str, ResultCallback resultCallback, ActivityResultContract activityResultContract) {
        this.registry = registry;
        this.key = str;
        this.callback = resultCallback;
        this.contract = activityResultContract;
    }

    @Override
    public final void onStateChanged(t_2 source, k_2 event) {
        boolean equals = k_2.ON_START.equals(event);
        String key = this.key;
        ActivityResultRegistry registry = this.registry;
        if (!equals) {
            if (k_2.ON_STOP.equals(event)) {
                // The request code is kept, so a result that arrives while stopped is held by
                // dispatchResult until the next ON_START.
                registry.keyToCallback.remove(key);
                return;
            } else {
                if (k_2.ON_DESTROY.equals(event)) {
                    registry.unregister(key);
                    return;
                }
                return;
            }
        }
        ResultCallback resultCallback = this.callback;
        ActivityResultContract activityResultContract = this.contract;
        registry.keyToCallback.put(key, new RegisteredCallback(resultCallback, activityResultContract));
        HashMap pending = registry.pendingResults;
        // Held raw results are delivered as they are. Bundle results go through the contract
        // first. Both can be delivered in the same start.
        if (pending.containsKey(key)) {
            Object obj = pending.get(key);
            pending.remove(key);
            resultCallback.onActivityResult(obj);
        }
        Bundle bundle = registry.pendingResultsBundle;
        ActivityResult activityResult = (ActivityResult) bundle.getParcelable(key);
        if (activityResult != null) {
            bundle.remove(key);
            resultCallback.onActivityResult(activityResultContract.parseResult(activityResult.data, activityResult.resultCode));
        }
    }
}

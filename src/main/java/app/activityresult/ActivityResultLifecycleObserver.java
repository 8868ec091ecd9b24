/*
 * Keeps one registration's callback attached to the registry only while its owner is started.
 * ON_START puts the callback and contract into the registry and delivers any result that arrived
 * while none was attached. ON_STOP detaches the callback, so dispatchResult stores new results
 * instead of delivering them. ON_DESTROY unregisters the key completely, and other events are
 * ignored.
 */
package app.activityresult;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;

public final class ActivityResultLifecycleObserver implements LifecycleEventObserver {

    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public ActivityResultLifecycleObserver(ActivityResultRegistry registry, String str, ActivityResultCallback resultCallback, ActivityResultContract activityResultContract) {
        this.registry = registry;
        this.key = str;
        this.callback = resultCallback;
        this.contract = activityResultContract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        boolean equals = Lifecycle.Event.ON_START.equals(event);
        String key = this.key;
        ActivityResultRegistry registry = this.registry;
        if (!equals) {
            if (Lifecycle.Event.ON_STOP.equals(event)) {
                registry.keyToCallback.remove(key);
                return;
            } else {
                if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                    registry.unregister(key);
                    return;
                }
                return;
            }
        }
        ActivityResultCallback resultCallback = this.callback;
        ActivityResultContract activityResultContract = this.contract;
        // Each start replaces whatever entry the key had, pairing it with this observer's callback
        // and contract.
        registry.keyToCallback.put(key, new RegisteredCallback(resultCallback, activityResultContract));
        HashMap pending = registry.pendingResults;
        // Results in the map are already parsed objects and go to the callback as they are; each
        // is removed before delivery so it is handed over only once.
        if (pending.containsKey(key)) {
            Object obj = pending.get(key);
            pending.remove(key);
            resultCallback.onActivityResult(obj);
        }
        Bundle bundle = registry.pendingResultsBundle;
        // Raw results stored by dispatchResult are parsed here with this observer's contract and
        // removed from the bundle before the callback runs.
        ActivityResult activityResult = (ActivityResult) bundle.getParcelable(key);
        if (activityResult != null) {
            bundle.remove(key);
            resultCallback.onActivityResult(activityResultContract.parseResult(activityResult.getResultCode(), activityResult.getData()));
        }
    }
}

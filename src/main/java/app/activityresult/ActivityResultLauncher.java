/*
 * Starts an activity request for one registered key, and removes that key again, by routing both
 * through the shared registry. The launcher holds the registry, the key, the contract and a kind.
 * The registry creates kind 0 for lifecycle-bound registrations and kind 1 for plain ones, and
 * both kinds take the same path here. launch looks up the request code that registration
 * generated, so register must come before launch.
 */
package app.activityresult;

import androidx.activity.result.contract.ActivityResultContract;

public final class ActivityResultLauncher extends androidx.activity.result.ActivityResultLauncher<Cloneable> {

    /**
     * Either 0 or 1, as passed by the registry; every value selects the same behaviour in launch
     * and unregister.
     */
    public final int kind;
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultContract contract;

    public ActivityResultLauncher(ActivityResultRegistry activityResultRegistry, String str, ActivityResultContract activityResultContract, int i) {
        this.kind = i;
        this.registry = activityResultRegistry;
        this.key = str;
        this.contract = activityResultContract;
    }

    @Override
    public final void launch(Cloneable cloneable) {
        Integer num;
        String key = this.key;
        ActivityResultRegistry registry = this.registry;
        ActivityResultContract contract = this.contract;
        switch (this.kind) {
            case 0:
                // A missing code means the key was never registered, or unregister removed it
                // while the key was not marked as launched.
                num = (Integer) registry.keyToRequestCode.get(key);
                if (num != null) {
                    // The key is marked as launched before the registry starts the request, so
                    // dispatchResult hands the answer to a live callback instead of storing it.
                    registry.launchedKeys.add(key);
                    try {
                        registry.launch(num.intValue(), contract, cloneable);
                        return;
                    } catch (Exception e) {
                        // If starting fails, the mark is undone so a later dispatch does not treat
                        // the key as in flight, and the original exception still reaches the
                        // caller.
                        registry.launchedKeys.remove(key);
                        throw e;
                    }
                }
                throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input " + cloneable + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
            default:
                num = (Integer) registry.keyToRequestCode.get(key);
                if (num != null) {
                    registry.launchedKeys.add(key);
                    try {
                        registry.launch(num.intValue(), contract, cloneable);
                        return;
                    } catch (Exception e) {
                        registry.launchedKeys.remove(key);
                        throw e;
                    }
                }
                throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input " + cloneable + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
        }
    }

    /**
     * Delegates to the registry, which drops the callback, the pending results and the lifecycle
     * observers for the key.
     */
    public final void unregister() {
        switch (this.kind) {
            case 0:
                this.registry.unregister(this.key);
                return;
            default:
                this.registry.unregister(this.key);
                return;
        }
    }
}

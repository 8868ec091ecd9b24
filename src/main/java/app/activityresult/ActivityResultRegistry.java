/*
 * Maps string keys to random request codes, holds a callback for each key, and routes an incoming
 * result code and intent to that callback. Registration fills the two code maps, and either fills
 * the callback map at once or leaves that to a lifecycle observer. launch is left to subclasses.
 * dispatchResult delivers a result when the key has a callback and is marked launched, and
 * otherwise stores it in a bundle until a callback is attached. unregister tears down every
 * structure kept for a key.
 */
package app.activityresult;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.random.Random;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ActivityResultRegistry {
    /**
     * Each code maps to one key and keyToRequestCode holds the inverse; generateRequestCode always
     * fills both together.
     */
    public final HashMap requestCodeToKey = new HashMap<>();
    public final HashMap keyToRequestCode = new HashMap<>();
    public final HashMap keyToLifecycle = new HashMap<>();
    /**
     * A list, so launching a key twice adds it twice and each delivered result removes one entry.
     */
    public ArrayList launchedKeys = new ArrayList<>();
    public final transient HashMap keyToCallback = new HashMap<>();
    public final HashMap pendingResults = new HashMap<>();
    /**
     * Holds raw ActivityResult objects for keys whose result arrived while no callback could take
     * it.
     */
    public final Bundle pendingResultsBundle = new Bundle();

    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        // The int is boxed to Integer, matching the Integer keys stored by generateRequestCode; a
        // code that no key owns yields false.
        String key = (String)this.requestCodeToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        RegisteredCallback callback = (RegisteredCallback)this.keyToCallback.get(key);
        if (callback != null) {
            ActivityResultCallback callbackCallback = callback.callback;
            // Delivery needs both an attached callback and a launch mark; a result for a key
            // without the mark is stored just like one with no callback.
            if (callbackCallback != null && this.launchedKeys.contains(key)) {
                ActivityResultContract callbackContract = callback.contract;
                Object result = callbackContract.parseResult(resultCode, data);
                callbackCallback.onActivityResult(result);
                this.launchedKeys.remove(key);
                return true;
            }
        }
        // 没有活跃的回调时，先暂存结果
        this.pendingResults.remove(key);
        ActivityResult activityResult = new ActivityResult(resultCode, data);
        this.pendingResultsBundle.putParcelable(key, activityResult);
        return true;
    }

    public abstract void launch(int requestCode, ActivityResultContract contract, Cloneable input);

    public final ActivityResultLauncher register(String key, ActivityResultContract contract, ActivityResultCallback callback) {
        // Keeps the existing code if the key was registered before.
        generateRequestCode(key);
        HashMap keyToCallback = this.keyToCallback;
        RegisteredCallback registeredCallback = new RegisteredCallback(callback, contract);
        keyToCallback.put(key, registeredCallback);
        HashMap pendingResults = this.pendingResults;
        // Pending results are flushed straight into the new callback: map entries as they are,
        // bundle entries after parsing with this contract.
        if (pendingResults.containsKey(key)) {
            Object get = pendingResults.get(key);
            pendingResults.remove(key);
            callback.onActivityResult(get);
        }
        Bundle pendingResultsBundle = this.pendingResultsBundle;
        ActivityResult activityResult = (ActivityResult)pendingResultsBundle.getParcelable(key);
        if (activityResult != null) {
            pendingResultsBundle.remove(key);
            callback.onActivityResult(contract.parseResult(activityResult.getResultCode(), activityResult.getData()));
        }
        ActivityResultLauncher activityResultLauncher = new ActivityResultLauncher(this, key, contract, 1);
        return activityResultLauncher;
    }

    /**
     * Registers a key bound to lifecycleOwner: its callback is live only between ON_START and
     * ON_STOP, and ON_DESTROY unregisters it. Must be called before the owner is STARTED.
     */
    public final ActivityResultLauncher register(String key, LifecycleOwner lifecycleOwner, ActivityResultContract contract, ActivityResultCallback callback) {
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException("LifecycleOwner " + lifecycleOwner + " is attempting to register while current state is " + lifecycle.getCurrentState() + ". LifecycleOwners must call register before they are STARTED.");
        }
        generateRequestCode(key);
        // An existing container for the key is reused, so registering the same key again adds a
        // second observer next to the first instead of replacing it.
        LifecycleContainer lifecycleContainer = (LifecycleContainer) this.keyToLifecycle.get(key);
        if (lifecycleContainer == null) {
            lifecycleContainer = new LifecycleContainer(lifecycle);
        }
        lifecycleContainer.addObserver(new ActivityResultLifecycleObserver(this, key, callback, contract));
        this.keyToLifecycle.put(key, lifecycleContainer);
        // No callback is stored at this point; the observer attaches it on ON_START.
        return new ActivityResultLauncher(this, key, contract, 0);
    }

    // generate random code, 类比 Handler 的 what
    public final void generateRequestCode(String key) {
        HashMap keyToRequestCode = this.keyToRequestCode;
        if ((Integer) keyToRequestCode.get(key) != null) {
            return;
        }

        // nextInt returns 0 up to 2147418111, and adding 65536 below shifts that to 65536 up to
        // 2147483647, so a code is never below 65536 and the addition never overflows.
        int code = Random.Default.nextInt(2147418112);

        while (true) {
            int requestCode = code + 65536;
            HashMap requestCodeToKeyProperties = this.requestCodeToKey;
            // A code already owned by a key is retried with a fresh draw until a free one is
            // found.
            if (!requestCodeToKeyProperties.containsKey(requestCode)) {
                requestCodeToKeyProperties.put(requestCode, key);
                keyToRequestCode.put(key, requestCode);
                return;
            }

            code = Random.Default.nextInt(2147418112);
        }
    }

    public final void unregister(String key) {
        // While the key is marked launched its code mappings stay, so a result still in flight is
        // matched by dispatchResult and stored instead of reported as unknown.
        if (!this.launchedKeys.contains(key)) {
            Integer requestCode = (Integer) this.keyToRequestCode.remove(key);
            if (requestCode != null) {
                this.requestCodeToKey.remove(requestCode);
            }
        }
        this.keyToCallback.remove(key);
        // Undelivered results in either store are logged with their value and then discarded.
        HashMap pendingResults = this.pendingResults;
        if (pendingResults.containsKey(key)) {
            Log.w("ActivityResultRegistry",
                    new StringBuilder("Dropping pending result for request ").append(key).append(": ").append(pendingResults.get(key)).toString());
            pendingResults.remove(key);
        }

        Bundle pendingResultsBundle = this.pendingResultsBundle;
        if (pendingResultsBundle.containsKey(key)) {
            Object droppedResult = pendingResultsBundle.getParcelable(key);
            Log.w("ActivityResultRegistry",
                    new StringBuilder("Dropping pending result for request ").append(key).append(": ").append(droppedResult).toString());
            pendingResultsBundle.remove(key);
        }

        HashMap keyToLifecycle = this.keyToLifecycle;
        LifecycleContainer lifecycleEntry = (LifecycleContainer) keyToLifecycle.get(key);
        if (lifecycleEntry != null) {
            // Every observer kept for this key is removed from the lifecycle before the container
            // is forgotten, so no later ON_START can reattach a callback.
            ArrayList observers = lifecycleEntry.observers;
            for (LifecycleEventObserver observer : (ArrayList<LifecycleEventObserver>) observers) {
                lifecycleEntry.lifecycle.removeObserver(observer);
            }
            observers.clear();
            keyToLifecycle.remove(key);
        }
    }
}

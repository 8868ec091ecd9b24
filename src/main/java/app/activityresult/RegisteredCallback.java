/*
 * Pairs a result callback with the contract that parses results for it, so dispatchResult and the
 * lifecycle observer can turn a raw result code and intent into the callback's input.
 */
package app.activityresult;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

public final class RegisteredCallback {

    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public RegisteredCallback(ActivityResultCallback resultCallback, ActivityResultContract activityResultContract) {
        this.callback = resultCallback;
        this.contract = activityResultContract;
    }
}

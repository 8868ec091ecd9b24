package app.activityresult;

import contract.ActivityResultContract;

/**
 * Pairs a callback with the contract that parses its raw result. Stored per key in keyToCallback.
 */
public final class RegisteredCallback {

    public final ResultCallback callback;
    public final ActivityResultContract contract;

    public RegisteredCallback(ResultCallback resultCallback, ActivityResultContract activityResultContract) {
        this.callback = resultCallback;
        this.contract = activityResultContract;
    }
}

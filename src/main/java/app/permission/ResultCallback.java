/*
 * Connects a PermissionResultHandler to the Activity Result API. The launcher's output is passed
 * unchanged to the handler; for RequestMultiplePermissions that output is the map from permission
 * to granted flag. Equality and hashing delegate to the wrapped handler.
 */
package app.permission;

import androidx.activity.result.ActivityResultCallback;

import app.ui.main.PermissionResultHandler;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

// Forwards the activity result to the wrapped function.
public final class ResultCallback implements ActivityResultCallback {
    public final Function1 callback;

    public ResultCallback(PermissionResultHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(Object output) {
        callback.invoke(output);
    }
    @Override
    public boolean equals(Object other) {
        return (other instanceof ActivityResultCallback) && (other instanceof ResultCallback)
                && Intrinsics.areEqual(this.callback, ((ResultCallback) other).callback);
    }
    @Override
    public int hashCode() {
        return callback.hashCode();
    }
}

/*
 * Delivers the outcome of a push token call to its listener, either as a token result or as a
 * failure.
 */
package app.util;

import android.util.Log;

import app.hilt.component.ComponentSupplierImpl;
import token.TokenRequest;
import token.TokenResult;

public final class PushTokenTask {
    public final TaskHelper helper = new TaskHelper();

    public ComponentSupplierImpl listener;
    public TokenRequest tokenRequest;

    /**
     * error must be non-null even on success, because its code is what decides the outcome.
     */
    public final void onTaskResult(PushApiException error, Object result) {
        if (this.listener != null) {
            // Code 0 counts as success only when the result is a TokenResult.
            if (error.errorCode == 0) {
                if (result instanceof TokenResult) {
                    this.listener.setResult((TokenResult) result);
                    return;
                }
                // A success code without a token result counts as an internal error
                error =ErrorCode.ERROR_INTERNAL_ERROR.toException();
            }
            Log.e("GetPushTokenTask", "task execute failed. error:" + error.errorCode);
            this.listener.setFailure(error);
            return;
        }
        // A null listener means the task was cancelled, so the outcome is only logged.
        Log.e("TaskApiCall", "This Task has been canceled, uri:up_msg_request_push_token");
    }
}

/*
 * Receives start, error, success and retry notifications for an UploadTask, with the retry count
 * on retry.
 */
package app.push2;

import app.push.job.UploadTask;

public interface UploadCallback {
    void onStart(UploadTask task);
    void onError(UploadTask task, Exception e);
    void onSuccess(UploadTask task);
    void onRetry(UploadTask task, int retryCount, Exception e);
}

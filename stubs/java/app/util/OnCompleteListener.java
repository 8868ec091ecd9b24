// Stand-in for a bundled push SDK's task completion listener (Honor/HMS-style); the SDK is not available.
package app.util;

public interface OnCompleteListener {
    void onComplete(Task task);
}

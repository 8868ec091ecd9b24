// Stand-in for a bundled push SDK's failure listener (not available), under the name the code uses.
package app.util;

public interface FailureListener {
    void onFailure(int code, String message);
}

package callback;

/** Stand-in for the vivo push client SDK's result callback. */
public interface VivoCallback {
    void onSuccess(Object result);

    void onFail(Object code);
}

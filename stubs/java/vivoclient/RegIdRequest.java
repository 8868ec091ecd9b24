package vivoclient;

import callback.VivoCallback;

/** Stand-in for the vivo push client SDK's reg-id request: the stored id, or code 101 when there is none yet. */
public class RegIdRequest implements Runnable {
    final VivoPushManager manager;
    final int kind;
    final VivoCallback callback;

    public RegIdRequest(VivoPushManager manager, int kind, VivoCallback callback) {
        this.manager = manager;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        String regId = manager.getRegId();
        if (regId == null || regId.isEmpty()) {
            callback.onFail(101);
        } else {
            callback.onSuccess(regId);
        }
    }
}

package otatransfer;

import ota.FileManagerHolder;

/** Stand-in for the ring SDK's OTA transfer (the SDK is not published): whether one runs, and abort. */
public final class OtaTransfer {
    private static volatile boolean active;

    public static void setActive(boolean value) {
        active = value;
    }

    public static boolean isActive() {
        return active;
    }

    /** Stops the transfer without reporting an error. */
    public void stop() {
        FileManagerHolder.instance.fail(false);
    }
}

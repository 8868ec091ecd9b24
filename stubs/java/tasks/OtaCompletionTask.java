package tasks;

import support.CallbackHolder;

/**
 * Stand-in for the ring SDK's step after a firmware download (the SDK is not published): holds the
 * OTA upgrader that installs the downloaded file.
 */
public final class OtaCompletionTask extends CallbackHolder {

    public OtaCompletionTask(int kind, Object upgrader) {
        super(kind, upgrader);
    }
}

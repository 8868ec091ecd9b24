package ota;

import otatransfer.OtaTransfer;

/** Stand-in for the ring SDK's holder of the OTA transfer (the SDK is not published). */
public final class OtaWorkerHolder {
    public static final OtaTransfer worker = new OtaTransfer();

    private OtaWorkerHolder() {
    }
}

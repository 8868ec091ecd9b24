package ota;

import request.PendingRequest;

/** Stand-in for the ring SDK's wait for the OTA package length (the SDK is not published). */
public final class PackageLengthHolder {
    public static final PendingRequest instance = new PendingRequest();

    private PackageLengthHolder() {
    }
}

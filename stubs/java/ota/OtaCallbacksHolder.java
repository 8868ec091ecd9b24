package ota;

/** Stand-in for the ring SDK's holder of the one OTA upgrader (the SDK is not published). */
public final class OtaCallbacksHolder {
    public static final OtaUpgrader callbacks = new OtaUpgrader();

    private OtaCallbacksHolder() {
    }
}

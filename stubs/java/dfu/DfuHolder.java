package dfu;

/** Stand-in for the ring SDK's holder of the OTA state queries (the SDK is not published). */
public final class DfuHolder {
    public static final DfuState instance = new DfuState();

    private DfuHolder() {
    }
}

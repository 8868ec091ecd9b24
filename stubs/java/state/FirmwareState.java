package state;

import config.FilterConfig;

/** Stand-in for the ring SDK's holder of the firmware state (the SDK is not published). */
public final class FirmwareState {
    public static final FilterConfig config = new FilterConfig();

    private FirmwareState() {
    }
}

package device;

import config.FilterConfig;
import state.FirmwareState;

/** The ring SDK's firmware state under the name BleConnectionImpl uses; the one object is FirmwareState.config. */
public final class FirmwareStore {
    public static final FilterConfig instance = FirmwareState.config;

    private FirmwareStore() {
    }
}

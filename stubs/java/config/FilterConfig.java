package config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the ring SDK's firmware state (named config.FilterConfig here, device.FirmwareStore in
 * BleConnectionImpl; the SDK is not published): the newest firmware a version check found.
 */
public final class FilterConfig {
    public final Object latestVersion = new AtomicReference<>();
}

/*
 * Holds one shared PacketConfig that is enabled, has no listener and a count of zero.
 */
package app.ble.packet;

public abstract class DefaultConfigKt {
    public static final PacketConfig DEFAULT;

    static {
        PacketConfig config = new PacketConfig();
        config.listener = null;
        config.enabled = true;
        config.count = 0;
        DEFAULT = config;
    }
}

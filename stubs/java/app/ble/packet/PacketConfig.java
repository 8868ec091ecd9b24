package app.ble.packet;

/**
 * Stand-in for the ring SDK's default write queue (named PacketConfig here, core.TaskQueue in
 * BleConnectionImpl; the SDK is not published): the one TaskQueue of the SDK, with its settings.
 */
public final class PacketConfig extends core.TaskQueue {
    public Object listener;
    public boolean enabled;
    public int count;
}

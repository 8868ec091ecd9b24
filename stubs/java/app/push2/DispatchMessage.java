package app.push2;

/** Stand-in for the MiPush SDK's binary packet (blob) as listeners see it: its header. */
public class DispatchMessage {
    public PacketHeader header = new PacketHeader();
}

package app.push2;

/** Stand-in for the MiPush SDK's packet: its header. */
public class Packet {
    public PacketHeader header = new PacketHeader();
}

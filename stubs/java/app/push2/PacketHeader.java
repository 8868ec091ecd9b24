package app.push2;

/** Stand-in for the MiPush SDK's packet header: type code and flag. */
public class PacketHeader {
    public int typeCode;
    public boolean flagged;
}

package app.push2;

/** Stand-in for the MiPush SDK's packet header: type code, flag, channel id and command. */
public class PacketHeader {
    public int typeCode;
    public boolean flagged;
    public int channel;
    public String command;
}

package app.push2;

/** Stand-in for the MiPush SDK's packet: its header. */
public class Packet {
    public PacketHeader header = new PacketHeader();
    public String from;
    public int channelId;
    public String appId;
    public String command;
    public String packetId;
    public byte[] payload;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCommand(String command, String subCommand) {
        this.command = command;
    }

    public String getPacketId() {
        if (packetId == null) {
            packetId = RequestIdGenerator.nextId();
        }
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public void setPayload(String encryption, byte[] payload) {
        this.payload = payload;
    }
}

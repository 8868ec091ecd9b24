package app.push2;

/** Stand-in for the MiPush SDK's packet (blob): header with channel and command, sender, ids and payload. */
public class Packet extends DispatchMessage {
    public String from;
    public String appId;
    public String packetId;
    public byte[] payload;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setChannelId(int channelId) {
        header.channel = channelId;
    }

    public void setCommand(String command, String subCommand) {
        header.command = command;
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

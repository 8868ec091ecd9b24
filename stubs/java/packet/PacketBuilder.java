package packet;

import android.content.Context;

/**
 * Stand-in for the ring SDK's frame builder (named packet.PacketBuilder, and time.TimeUtils.buildCommand,
 * in the repo; the SDK is not published). A frame is 0xFD 0xDA, a 9-bit total length (high bit in
 * byte 2, low byte in byte 3), type, feature, then the payload: the layout BlePacketDispatcher reads.
 */
public final class PacketBuilder {
    public static final int HEADER_LENGTH = 6;
    public static final int MAX_LENGTH = 0x1ff;

    /** The application context, set by CRPBleClient.create. */
    public static Context context;

    private PacketBuilder() {
    }

    /** Builds one frame; a null payload is an empty one. Returns null when it would not fit. */
    public static byte[] build(byte[] payload, int type, int feature) {
        int payloadLength = payload == null ? 0 : payload.length;
        int length = HEADER_LENGTH + payloadLength;
        if (length > MAX_LENGTH) {
            return null;
        }
        byte[] frame = new byte[length];
        frame[0] = (byte) 0xFD;
        frame[1] = (byte) 0xDA;
        frame[2] = (byte) ((length >> 8) & 0x01);
        frame[3] = (byte) length;
        frame[4] = (byte) type;
        frame[5] = (byte) feature;
        if (payloadLength > 0) {
            System.arraycopy(payload, 0, frame, HEADER_LENGTH, payloadLength);
        }
        return frame;
    }
}

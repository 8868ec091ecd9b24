package time;

import java.util.TimeZone;

import packet.PacketBuilder;

/**
 * Stand-in for the ring SDK's time helper (the SDK is not published). The ring keeps the phone's
 * wall-clock time read as GMT+8 (BleConnectionImpl.syncTime); toLocalTime turns such a time back
 * into epoch milliseconds. buildCommand is PacketBuilder.build under the name the dispatcher uses.
 */
public final class TimeUtils {
    private static final long RING_ZONE_OFFSET = 8 * 3600_000L;

    private TimeUtils() {
    }

    public static byte[] buildCommand(byte[] payload, int type, int feature) {
        return PacketBuilder.build(payload, type, feature);
    }

    /** Epoch milliseconds of a ring time (milliseconds of wall-clock time read as GMT+8). */
    public static long toLocalTime(long ringTime) {
        return ringTime + RING_ZONE_OFFSET - TimeZone.getDefault().getOffset(ringTime);
    }
}

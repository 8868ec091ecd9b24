package cache;

import java.util.ArrayList;
import java.util.HashMap;

import app.ble.packet.CommandSender;
import packet.PacketBuilder;

/**
 * Stand-in for the ring SDK's cache of paged day records (the SDK is not published). A page is
 * [day, index, values...]; pages are kept by day and index until the last one arrives. Values are
 * one byte each, temperatures (type 5) two bytes in tenths of a degree, 0 meaning none.
 */
public class RecordCache {
    public static final int ACTION = 0;
    public static final int HEART_RATE = 1;
    public static final int STRESS = 2;
    public static final int BLOOD_OXYGEN = 3;
    public static final int HRV = 4;
    public static final int TEMP = 5;

    /** The query feature of each type's pages, by type. */
    private static final int[] FEATURES = {19, 15, 47, 17, 16, 22};

    public final HashMap<Integer, Object> pages = new HashMap<>();
    public final int type;

    public RecordCache(int type) {
        this.type = type;
    }

    /** A measurement notification: its first byte, unsigned (0 when empty). */
    public static int parseRealtimeValue(byte[] data) {
        return data == null || data.length == 0 ? 0 : data[0] & 0xff;
    }

    public final ArrayList parseValues(byte[] data) {
        ArrayList<Object> values = new ArrayList<>();
        if (type == TEMP) {
            for (int pos = 2; pos + 1 < data.length; pos += 2) {
                int tenths = ((data[pos + 1] & 0xff) << 8) | (data[pos] & 0xff);
                values.add(tenths == 0 ? null : tenths / 10.0f);
            }
        } else {
            for (int pos = 2; pos < data.length; pos++) {
                values.add(data[pos] & 0xff);
            }
        }
        return values;
    }

    public final int indexOf(byte day, int index) {
        return day * 10 + index;
    }

    /** Asks the ring for the next page of the day. */
    public final void requestNext(byte day, byte index) {
        CommandSender.send(0, PacketBuilder.build(new byte[]{day, index}, 2, FEATURES[type]));
    }
}

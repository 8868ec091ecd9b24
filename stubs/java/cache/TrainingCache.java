package cache;

import com.caltenex.ble.conn.bean.CRPTrainingInfo;

import java.util.ArrayList;

import app.ble.packet.CommandSender;
import packet.PacketBuilder;

/**
 * Stand-in for the ring SDK's training cache (the SDK is not published): the training record being
 * read and its heart rates, which the ring sends in pages from an offset.
 */
public final class TrainingCache {
    public static CRPTrainingInfo trainingInfo;
    public static final ArrayList<Integer> hrList = new ArrayList<>();

    private TrainingCache() {
    }

    /** Asks for the heart rates of training id from offset: [4, id, offset (2 bytes)] on (2, 20). */
    public static void requestHeartRate(byte id, int offset) {
        CommandSender.send(0, PacketBuilder.build(new byte[]{4, id, (byte) offset, (byte) (offset >> 8)}, 2, 20));
    }
}

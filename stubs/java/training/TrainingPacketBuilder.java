package training;

import com.caltenex.ble.conn.bean.CRPTrainingGoalsInfo;

import packet.PacketBuilder;
import util.ByteUtils;

/**
 * Stand-in for the ring SDK's training frame (the SDK is not published): (1, 12) with
 * [training type or state, goal type, goal value (4 bytes)]. While no training runs the first byte
 * starts one of that type; during a training it is the new state.
 */
public final class TrainingPacketBuilder {
    private TrainingPacketBuilder() {
    }

    public static byte[] buildTrainingPacket(byte typeOrState, CRPTrainingGoalsInfo goals) {
        byte[] payload = new byte[6];
        payload[0] = typeOrState;
        if (goals != null && goals.getType() != null) {
            payload[1] = goals.getType().getValue();
            System.arraycopy(ByteUtils.toBytes4(goals.getGoals()), 0, payload, 2, 4);
        }
        return PacketBuilder.build(payload, 1, 12);
    }
}

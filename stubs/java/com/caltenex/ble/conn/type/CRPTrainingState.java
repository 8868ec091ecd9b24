package com.caltenex.ble.conn.type;

/**
 * Stand-in for the ring SDK's CRPTrainingState (the SDK is not published): State of a training (workout).
 * The byte value is the one sent to and received from the ring.
 */
public enum CRPTrainingState {
    IDLE((byte) 0),
    TRAINING((byte) 1),
    PAUSE((byte) 2),
    RESUME((byte) 3),
    END((byte) 4);

    private final byte value;

    CRPTrainingState(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /** Returns the constant with this byte value, or null for an unknown value. */
    public static CRPTrainingState getInstance(byte value) {
        for (CRPTrainingState item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

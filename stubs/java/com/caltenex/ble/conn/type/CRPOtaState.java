package com.caltenex.ble.conn.type;

/**
 * Stand-in for the ring SDK's CRPOtaState (the SDK is not published): Firmware upgrade state.
 * The byte value is the one sent to and received from the ring.
 */
public enum CRPOtaState {
    IDLE((byte) 0),
    UPGRADING((byte) 1),
    SUCCESS((byte) 2),
    FAILED((byte) 3);

    private final byte value;

    CRPOtaState(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /** Returns the constant with this byte value, or null for an unknown value. */
    public static CRPOtaState getInstance(byte value) {
        for (CRPOtaState item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

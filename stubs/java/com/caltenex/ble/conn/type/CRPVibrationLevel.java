package com.caltenex.ble.conn.type;

/**
 * Stand-in for the ring SDK's CRPVibrationLevel (the SDK is not published): Vibration strength.
 * The byte value is the one sent to and received from the ring.
 */
public enum CRPVibrationLevel {
    LOW((byte) 0),
    MIDDLE((byte) 1),
    HIGH((byte) 2);

    private final byte value;

    CRPVibrationLevel(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /** Returns the constant with this byte value, or null for an unknown value. */
    public static CRPVibrationLevel getInstance(byte value) {
        for (CRPVibrationLevel item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

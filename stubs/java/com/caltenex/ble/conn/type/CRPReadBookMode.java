package com.caltenex.ble.conn.type;

/**
 * Stand-in for the ring SDK's CRPReadBookMode (the SDK is not published): Reading mode of the ring.
 * The byte value is the one sent to and received from the ring.
 */
public enum CRPReadBookMode {
    CLOSE((byte) 0),
    OPEN((byte) 1);

    private final byte value;

    CRPReadBookMode(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /** Returns the constant with this byte value, or null for an unknown value. */
    public static CRPReadBookMode getInstance(byte value) {
        for (CRPReadBookMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

package com.caltenex.ble.conn.type;

/**
 * Stand-in for the ring SDK's CRPRFPower (the SDK is not published): Radio transmit power.
 * The byte value is the one sent to and received from the ring.
 */
public enum CRPRFPower {
    LOW((byte) 0),
    MIDDLE((byte) 1),
    HIGH((byte) 2);

    private final byte value;

    CRPRFPower(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /** Returns the constant with this byte value, or null for an unknown value. */
    public static CRPRFPower getInstance(byte value) {
        for (CRPRFPower item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

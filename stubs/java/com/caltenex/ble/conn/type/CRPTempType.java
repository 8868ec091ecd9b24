package com.caltenex.ble.conn.type;

/**
 * Stand-in for the ring SDK's CRPTempType (the SDK is not published): Kind of timing temperature measurement.
 * The byte value is the one sent to and received from the ring.
 */
public enum CRPTempType {
    SLEEP_TEMP((byte) 0),
    TIMING_TEMP((byte) 1);

    private final byte value;

    CRPTempType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /** Returns the constant with this byte value, or null for an unknown value. */
    public static CRPTempType getInstance(byte value) {
        for (CRPTempType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

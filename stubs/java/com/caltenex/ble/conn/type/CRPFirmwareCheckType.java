package com.caltenex.ble.conn.type;

/**
 * Stand-in for the ring SDK's CRPFirmwareCheckType (the SDK is not published): Which firmware channel a version check asks.
 * The byte value is the one sent to and received from the ring.
 */
public enum CRPFirmwareCheckType {
    NORMAL((byte) 0),
    BETA((byte) 1);

    private final byte value;

    CRPFirmwareCheckType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /** Returns the constant with this byte value, or null for an unknown value. */
    public static CRPFirmwareCheckType getInstance(byte value) {
        for (CRPFirmwareCheckType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

package com.caltenex.ble.conn.type;

/**
 * Stand-in for the ring SDK's CRPOtaType (the SDK is not published): Kind of firmware upgrade.
 * The byte value is the one sent to and received from the ring.
 */
public enum CRPOtaType {
    NORMAL((byte) 0),
    BOOTLOADER((byte) 1);

    private final byte value;

    CRPOtaType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /** Returns the constant with this byte value, or null for an unknown value. */
    public static CRPOtaType getInstance(byte value) {
        for (CRPOtaType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

package com.caltenex.ble.conn.type;

/**
 * Stand-in for the ring SDK's CRPRemoteControlType (the SDK is not published): Kind of remote control.
 * The byte value is the one sent to and received from the ring.
 */
public enum CRPRemoteControlType {
    NONE((byte) 0),
    MUSIC((byte) 1),
    CAMERA((byte) 2),
    GAME((byte) 3);

    private final byte value;

    CRPRemoteControlType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /** Returns the constant with this byte value, or null for an unknown value. */
    public static CRPRemoteControlType getInstance(byte value) {
        for (CRPRemoteControlType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

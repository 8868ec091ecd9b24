package com.caltenex.ble.conn.type;

/**
 * Stand-in for the ring SDK's CRPOtaMcu (the SDK is not published): Which chip a firmware upgrade targets.
 * The byte value is the one sent to and received from the ring.
 */
public enum CRPOtaMcu {
    DEFAULT((byte) 0);

    private final byte value;

    CRPOtaMcu(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /** Returns the constant with this byte value, or null for an unknown value. */
    public static CRPOtaMcu getInstance(byte value) {
        for (CRPOtaMcu item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

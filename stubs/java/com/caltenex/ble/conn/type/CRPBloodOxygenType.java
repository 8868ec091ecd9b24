package com.caltenex.ble.conn.type;

/**
 * Stand-in for the ring SDK's CRPBloodOxygenType (the SDK is not published): Blood oxygen measurement the ring supports.
 * The byte value is the one sent to and received from the ring.
 */
public enum CRPBloodOxygenType {
    NOT_SUPPORT((byte) 0),
    ONCE((byte) 1),
    REALTIME((byte) 2),
    TIMING((byte) 3);

    private final byte value;

    CRPBloodOxygenType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /** Returns the constant with this byte value, or null for an unknown value. */
    public static CRPBloodOxygenType getInstance(byte value) {
        for (CRPBloodOxygenType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

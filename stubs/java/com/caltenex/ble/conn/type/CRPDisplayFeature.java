package com.caltenex.ble.conn.type;

/**
 * Stand-in for the ring SDK's CRPDisplayFeature (the SDK is not published): A feature the ring's display can show.
 * The byte value is the one sent to and received from the ring.
 */
public enum CRPDisplayFeature {
    TIME((byte) 0),
    STEPS((byte) 1),
    HEART_RATE((byte) 2),
    BLOOD_OXYGEN((byte) 3),
    BATTERY((byte) 4),
    TEMP((byte) 5);

    private final byte value;

    CRPDisplayFeature(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /** Returns the constant with this byte value, or null for an unknown value. */
    public static CRPDisplayFeature getInstance(byte value) {
        for (CRPDisplayFeature item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

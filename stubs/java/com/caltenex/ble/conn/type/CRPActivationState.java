package com.caltenex.ble.conn.type;

/**
 * Stand-in for the ring SDK's CRPActivationState (the SDK is not published): Activation state of the ring.
 * The byte value is the one sent to and received from the ring.
 */
public enum CRPActivationState {
    NOT_ACTIVATED((byte) 0),
    ACTIVATED((byte) 1);

    private final byte value;

    CRPActivationState(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /** Returns the constant with this byte value, or null for an unknown value. */
    public static CRPActivationState getInstance(byte value) {
        for (CRPActivationState item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

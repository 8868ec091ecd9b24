package com.caltenex.ble.conn.type;

/**
 * Stand-in for the ring SDK's CRPHistoryDay (the SDK is not published): Day of a history query, as days before today.
 * The byte value is the one sent to and received from the ring.
 */
public enum CRPHistoryDay {
    TODAY((byte) 0),
    YESTERDAY((byte) 1),
    DAYS_AGO_2((byte) 2),
    DAYS_AGO_3((byte) 3),
    DAYS_AGO_4((byte) 4),
    DAYS_AGO_5((byte) 5),
    DAYS_AGO_6((byte) 6);

    private final byte value;

    CRPHistoryDay(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /** Returns the constant with this byte value, or null for an unknown value. */
    public static CRPHistoryDay getInstance(byte value) {
        for (CRPHistoryDay item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

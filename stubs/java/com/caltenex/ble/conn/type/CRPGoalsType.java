package com.caltenex.ble.conn.type;

/**
 * Stand-in for the ring SDK's CRPGoalsType (the SDK is not published): the kind of a goal. A
 * training goal is sent and received as its byte value; a daily goal the ring reports as reached
 * counts steps (0), calories (1), training time (2) or distance (3).
 */
public enum CRPGoalsType {
    NOT_GOALS((byte) 0),
    TIME((byte) 1),
    DISTANCE((byte) 2),
    PACE((byte) 3),
    STEPS((byte) 4),
    CALORIES((byte) 5);

    private static final CRPGoalsType[] DAILY_GOALS = {STEPS, CALORIES, TIME, DISTANCE};

    private final byte value;

    CRPGoalsType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /** Returns the goal for a training goal value (training) or a daily goal index, or null. */
    public static CRPGoalsType getInstance(byte value, boolean training) {
        if (!training) {
            return value >= 0 && value < DAILY_GOALS.length ? DAILY_GOALS[value] : null;
        }
        for (CRPGoalsType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}

package app.ble;

/** Kinds of ring operations. */
public enum RingOperation {
    /**
     * Declaration order fixes ordinal values, so reordering changes ordinal() and compareTo
     * results.
     */
    SETUP,
    QUERY,
    MEASURE,
    TRAINING;

    RingOperation() {}
}

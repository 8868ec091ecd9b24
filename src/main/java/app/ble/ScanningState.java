/*
 * Field-less scanning state. All instances are equal, so a fresh instance equals INSTANCE, and the
 * fixed hash matches that equality.
 */
package app.ble;

/** 扫描中状态。 */
public final class ScanningState extends ConnectionState {
    public static final ScanningState INSTANCE = new ScanningState();

    public ScanningState() {
    }

    @Override
    public final int hashCode() {
        // The constant keeps hashCode consistent with equals.
        return 1350924362;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScanningState)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "Scanning";
    }
}

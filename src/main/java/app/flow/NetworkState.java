/*
 * Immutable value holding four network flags. equals compares all four, and hashCode folds them
 * with the usual 31 multiplier in the order connected, validated, metered, notRoaming.
 */
package app.flow;

public final class NetworkState {
    public final boolean connected;
    public final boolean metered;
    public final boolean notRoaming;
    public final boolean validated;

    /**
     * Parameters come in the order connected, validated, metered, notRoaming, which differs from
     * the field order, so callers passing them by position must follow this list.
     */
    public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState components = (NetworkState) obj;
        if (this.connected != components.connected) {
            return false;
        }
        if (this.validated != components.validated) {
            return false;
        }
        if (this.metered != components.metered) {
            return false;
        }
        return this.notRoaming == components.notRoaming;
    }

    @Override
    public final int hashCode() {
        // Each flag counts as 0 or 1 in ((c*31+v)*31+m)*31+n; with all four true that is
        // ((31+1)*31+1)*31+1 = 30784.
        return (this.notRoaming ? 1 : 0) + (((this.metered ? 1 : 0) + (((this.validated ? 1 : 0) + ((this.connected ? 1 : 0) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "NetworkState(isConnected=" + this.connected + ", isValidated=" + this.validated + ", isMetered=" + this.metered + ", isNotRoaming=" + this.notRoaming + ")";
    }
}

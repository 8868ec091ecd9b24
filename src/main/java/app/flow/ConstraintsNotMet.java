/*
 * Value object, a FilterItem subtype, carrying one integer reason. Equality and hash code depend
 * only on that reason, so two instances built with the same reason compare equal and work as the
 * same map key.
 */
package app.flow;

public final class ConstraintsNotMet extends FilterItem {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstraintsNotMet)) {
            return false;
        }
        return this.reason == ((ConstraintsNotMet) obj).reason;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        return "ConstraintsNotMet(reason=" + this.reason + ')';
    }
}

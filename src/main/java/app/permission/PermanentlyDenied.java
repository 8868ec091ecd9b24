/*
 * Result used when at least one refused permission has no system rationale left. The list still
 * holds every refused permission, not only those without a rationale. Equality and hashing follow
 * only that list.
 */
package app.permission;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PermanentlyDenied extends PermissionResult {
    /**
     * Example: [CONNECT, FINE_LOCATION] are both refused and only FINE_LOCATION lacks a rationale;
     * this list then holds both.
     */
    public final List deniedPermissions;

    public PermanentlyDenied(ArrayList list) {
        this.deniedPermissions = list;
    }
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PermanentlyDenied)) {
            return false;
        }
        PermanentlyDenied other = (PermanentlyDenied) obj;
        if (!Intrinsics.areEqual(this.deniedPermissions, other.deniedPermissions)) {
            return false;
        }
        return true;
    }
    public final int hashCode() {
        return this.deniedPermissions.hashCode();
    }
    public final String toString() {

        return "PermanentlyDenied(deniedPermissions=" + this.deniedPermissions + ")";
    }
}

/*
 * Carries the permissions still ungranted after a request. Equality and hashing follow only that
 * list, so two results with equal lists compare and hash alike.
 */
package app.permission;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class Denied extends PermissionResult {
    /**
     * Filled by resolveDenied in the order the permissions were requested. It is never empty
     * there, because an empty list yields Granted.
     */
    public final List deniedPermissions;

    public Denied(ArrayList list) {
        this.deniedPermissions = list;
    }
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Denied)) {
            return false;
        }
        Denied other = (Denied) obj;
        if (!Intrinsics.areEqual(this.deniedPermissions, other.deniedPermissions)) {
            return false;
        }
        return true;
    }
    public final int hashCode() {
        return this.deniedPermissions.hashCode();
    }
    public final String toString() {

        return "Denied(deniedPermissions=" + this.deniedPermissions + ")";
    }
}

/*
 * Holds the text for the rationale sheet and the runtime permissions it asks for, with equality
 * over all four fields. Only permissions is null-checked at construction. hashCode hashes the
 * array by content, and toString prints its elements.
 */
package app.permission;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;

/**
 * Text shown in the permission rationale sheet together with the runtime
 * permissions it asks for.
 */
public final class Rationale {

    public final String title;
    public final String purpose;
    public final List permissionLabels;
    public final String[] permissions;

    public Rationale(String title, String purpose, List permissionLabels, String[] permissions) {
        // title, purpose and permissionLabels are stored without checks.
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.title = title;
        this.purpose = purpose;
        this.permissionLabels = permissionLabels;
        this.permissions = permissions;
    }
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rationale)) {
            return false;
        }
        Rationale rationale = (Rationale) obj;
        if (!Intrinsics.areEqual(this.title, rationale.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.purpose, rationale.purpose)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permissionLabels, rationale.permissionLabels)) {
            return false;
        }
        // areEqual compares arrays by reference, so equal Rationales must share the same array
        // instance, as the ones built from notificationPermissions do.
        if (!Intrinsics.areEqual(this.permissions, rationale.permissions)) {
            return false;
        }
        return true;
    }
    public final int hashCode() {
        // Combines the fields as ((title*31 + purpose)*31 + labels)*31 + array hash.
        int title = this.title.hashCode() * 31;
        int forString = (title + this.purpose.hashCode()) * 31;
        return (permissionLabels.hashCode() + forString) * 31 + Arrays.hashCode(this.permissions);
    }
    public final String toString() {
        // Prints the elements, for example [android.permission.POST_NOTIFICATIONS], not the
        // array's identity.
        String toString = Arrays.toString(permissions);
        return "Rationale(title=" + this.title + ", purpose=" + this.purpose + ", permissionLabels=" + this.permissionLabels + ", permissions=" + toString + ")";
    }
}

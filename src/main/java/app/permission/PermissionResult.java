package app.permission;

/**
 * Outcome of a permission request as resolveDenied reads it: Granted, Denied or
 * PermanentlyDenied.
 */
public abstract class PermissionResult {
}

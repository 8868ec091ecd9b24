/*
 * Single shared result meaning every requested permission was granted.
 */
package app.permission;

public final class Granted extends PermissionResult {
    public static final Granted INSTANCE = new Granted();
}

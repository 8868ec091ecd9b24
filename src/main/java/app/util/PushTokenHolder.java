/*
 * Holds one mutable reference to a push token task.
 */
package app.util;

public final class PushTokenHolder {
    public PushTokenTask task;
}

/*
 * Both flags hold Boolean.TRUE; defaultEnabled is the same object.
 */
package app.hilt.component;

public abstract class BooleanFlags {
    public static final Boolean enabled = Boolean.TRUE;
    public static final Boolean defaultEnabled = enabled;
}

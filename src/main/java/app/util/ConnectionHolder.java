/*
 * Wraps one push connection client in a final public field.
 */
package app.util;

public final class ConnectionHolder {
    public final PushConnectionClient connection;

    public ConnectionHolder(PushConnectionClient connection) {
        this.connection = connection;
    }
}

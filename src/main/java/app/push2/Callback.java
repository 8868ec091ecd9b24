/*
 * Callback contract: onDone reports success, while onError reports failure with a message.
 */
package app.push2;

public interface Callback {
    void onDone();
    void onError(String message);
}

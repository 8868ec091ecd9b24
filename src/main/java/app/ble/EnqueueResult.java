/*
 * Three possible outcomes returned when a command is offered for enqueueing.
 */
package app.ble;

public enum EnqueueResult {
    ENQUEUED,
    NOT_CONNECTED,
    MEASUREMENT_BUSY
}

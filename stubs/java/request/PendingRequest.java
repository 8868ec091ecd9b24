package request;

/**
 * Stand-in for the ring SDK's pending request holder (the SDK is not published): the callback
 * waiting for the ring's answer to one request (the OTA package length).
 */
public final class PendingRequest {
    public Object callback;
}

package app.pushmessage;

/** Stand-in for the vivo push client SDK's message to the system push service: command, app credentials, request id. */
public class PushMessage {
    public int command;
    public String appId;
    public String appKey;
    public String requestId;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + command + ", " + requestId + ")";
    }
}

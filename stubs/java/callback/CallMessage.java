package callback;

/** Stand-in for the vivo push client SDK's call message. */
public class CallMessage {
    public String messageId;
    public String content;
}

package callback;

/** Stand-in for the vivo push client SDK's callback for call messages. */
public interface CallCallback extends PushCallback {
    void onCallMessage(CallMessage message);
}

package dispatch;

/**
 * Stand-in for the ring SDK's base of the packet dispatcher (the SDK is not published): each
 * notification from the ring is one piece of a frame; a complete frame is dispatched.
 */
public abstract class BaseDispatcher {

    public abstract boolean assemblePacket(byte[] packet);

    public abstract void dispatchPacket();

    public final void receive(byte[] piece) {
        if (assemblePacket(piece)) {
            dispatchPacket();
        }
    }
}

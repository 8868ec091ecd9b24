package app.ble.packet;

/**
 * Stand-in for the ring SDK's command sender (the SDK is not published): the dispatcher sends
 * follow-up requests (next history page, OTA data) through the SDK's one write queue.
 */
public final class CommandSender {

    public static void send(int channel, byte[] data) {
        DefaultConfigKt.DEFAULT.enqueueTyped(channel, data);
    }
}

package app.ble.packet;

/** Stand-in for the ring SDK's holder of the command sender (the SDK is not published). */
public final class CommandSenderHolder {
    public static final CommandSender instance = new CommandSender();
}

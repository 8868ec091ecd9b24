package app.push2;

/** Stand-in for the MiPush SDK's holder of the one stats packet manager. */
public final class PacketManagerHolder {
    public static final PacketManager instance = new PacketManager();
}

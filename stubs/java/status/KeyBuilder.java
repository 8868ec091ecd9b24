package status;

/** Stand-in for the MiPush SDK's notification status flags: enabled 1, blocked 2, unknown 0. */
public final class KeyBuilder {
    public static int toFlags(int level) {
        return level == 1 ? 1 : level == 2 ? 2 : 0;
    }
}

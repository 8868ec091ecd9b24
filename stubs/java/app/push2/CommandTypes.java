package app.push2;

/** Stand-in for the MiPush SDK's command-type perf codes (-1 for an unknown command). */
public final class CommandTypes {
    private static final String[] NAMES = {"set-alias", "unset-alias", "set-account", "unset-account", "subscribe-topic", "unsubscibe-topic", "accept-time"};

    public static int codeOf(String type) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(type)) {
                return 20000 + i;
            }
        }
        return -1;
    }
}

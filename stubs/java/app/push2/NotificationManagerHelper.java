package app.push2;

import java.util.HashMap;

/** Stand-in for the MiPush SDK's host manager: the current network name and the shared entry cache. */
public class NotificationManagerHelper {
    public static final HashMap cache = new HashMap();
    private static final NotificationManagerHelper instance = new NotificationManagerHelper();
    public static volatile String network = "WIFI-default";

    public static NotificationManagerHelper getInstance() {
        return instance;
    }

    public static String currentNetwork() {
        return network;
    }
}

package app.push2;

/** Stand-in for the MiPush SDK's host resolver store: one entry per host in the shared cache. */
public class EntryStore {
    private static final EntryStore instance = new EntryStore();

    public static EntryStore getInstance() {
        return instance;
    }

    public HostEntry getEntry(String host, boolean create) {
        synchronized (NotificationManagerHelper.cache) {
            HostEntry entry = (HostEntry) NotificationManagerHelper.cache.get(host);
            if (entry == null && create) {
                entry = new HostEntry(host);
                NotificationManagerHelper.cache.put(host, entry);
            }
            return entry;
        }
    }
}

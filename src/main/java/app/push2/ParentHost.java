/*
 * HostEntry that inherits the parent's store and delegates registration to the parent. names
 * combines the parent's names with the names of the entry cached under this key in
 * NotificationManagerHelper.cache, then puts key at the end. isDirect always returns false.
 */
package app.push2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ParentHost extends HostEntry {
    public final HostEntry parent;

    public ParentHost(String host, HostEntry parent) {
        super(host);
        this.parent = parent;
        if (parent != null)
            store = parent.store;
    }

    @Override
    public final synchronized ArrayList names(boolean recursive) {
        HostEntry entry;
        ArrayList items = new ArrayList();
        // The parent's names come first in the result.
        if (parent != null)
            items.addAll(parent.names(true));
        HashMap map = NotificationManagerHelper.cache;
        // The shared cache map is locked while it is read.
        synchronized (map) {
            entry = (HostEntry) map.get(key);
            if (entry != null) {
                ArrayList names = entry.names(true);
                Iterator iter = names.iterator();
                while (iter.hasNext()) {
                    String name = (String) iter.next();
                    // Names that are already present are skipped, which keeps the cached names
                    // free of duplicates.
                    if (items.indexOf(name) == -1)
                        items.add(name);
                }
                // Removing and then re-adding places key as the last item. This happens only when
                // a cached entry exists.
                items.remove(key);
                items.add(key);
            }
        }
        return items;
    }

    @Override
    public final synchronized void register(String host, BackAckTask backAck) {
        if (parent != null)
            parent.register(host, backAck);
    }

    @Override
    public final boolean isDirect() {
        return false;
    }
}

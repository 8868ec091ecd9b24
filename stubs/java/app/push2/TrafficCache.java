package app.push2;

import java.util.ArrayList;
import java.util.List;

import storage.TrafficDbHelper;

/** Stand-in for the MiPush SDK's traffic bookkeeping: pending records, the db helper and the cached network type. */
public final class TrafficCache {
    public static final Object lock = new Object();
    public static final List pending = new ArrayList();
    public static TrafficDbHelper dbHelper;
    public static int cachedNetworkType = -1;
}

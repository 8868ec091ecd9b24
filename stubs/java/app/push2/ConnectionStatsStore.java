package app.push2;

import pushlog.Logger2;

/** Stand-in for the MiPush SDK's connection statistics reporter in the xmsf process; the stats server is remote. */
public final class ConnectionStatsStore {
    public static final ConnectionStatsStore instance = new ConnectionStatsStore();
    public static final XmlParserWrapper wrapper = new XmlParserWrapper(0);
    public int reported;

    public synchronized void report() {
        reported++;
        Logger2.info("ConnectionStats", "disconnection stats reported: " + reported);
    }
}

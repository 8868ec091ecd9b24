package app.push2;

/** Stand-in for the MiPush SDK's traffic record (one row of traffic.db). */
public class TrafficRecord {
    public String packageName;
    public long messageTs;
    public int networkType;
    public long bytes;
    public int rcv;
    public String imsi;
}

package app.push2;

/** Stand-in for the MiPush SDK's disconnection record: one lost connection and its circumstances. */
public class DisconnectionRecord {
    public int count;
    public String host;
    public int networkState;
    public int reason;
    public long pingInterval;
    public int hbStrategy;
    public int networkType;
    public String wifiDigest;
    public int connectedNetworkType;
    public long onlineDuration;
    public long duration;
    public long disconnectTime;
    public long connectTime;
    public int appVersionCode;
    public int xmsfVersionCode;
    public int androidVersionCode;
    public int pushBundleVersionCode;
}

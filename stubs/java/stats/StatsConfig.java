package stats;

/** Stand-in for the MiPush SDK's client-report config that StatsConfigBuilder builds. */
public class StatsConfig {
    public boolean mainEnabled;
    public boolean subEnabled;
    public boolean extraEnabled;
    public String appKey;
    public long maxBytes;
    public long sessionInterval;
    public long reportInterval;
    public boolean eventUploadEnabled = true;
    public boolean perfUploadEnabled = true;
    public long maxSize = 1048576L;
}

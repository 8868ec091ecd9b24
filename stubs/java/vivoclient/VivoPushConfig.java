package vivoclient;

/** Stand-in for the vivo push client SDK's push config. */
public class VivoPushConfig {
    public boolean enablePush;
    public boolean debugMode;
}

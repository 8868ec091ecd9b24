package pushclient;

/** Stand-in for the MiPush SDK's registered app info (also named client. and pushinfo.PushAppInfo): app id and secret. */
public class PushAppInfo {
    public final String appId;
    public final String secret;

    public PushAppInfo(String appId, String secret) {
        this.appId = appId;
        this.secret = secret;
    }
}

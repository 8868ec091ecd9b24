package app.push.job;

/** Stand-in for the MiPush SDK's channel bind request. */
public class BindRequest {
    public String token, clientAttrs, cloudAttrs, authMethod, from, channelId, appId, security;
    public boolean kick;
}

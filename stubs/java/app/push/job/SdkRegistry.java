// Stand-in for the vivo push SDK's registration store (not available), under the name the code uses: the
// push token the SDK got.
package app.push.job;

public class SdkRegistry {
    public volatile String token;

    public String getToken() {
        return token;
    }
}

package client;

import android.content.Context;

/** Stand-in for the MiPush SDK's client instance in the app: the context it was registered with. */
public class PushClient {
    public final Context context;

    public PushClient(Context context) {
        this.context = context;
    }
}

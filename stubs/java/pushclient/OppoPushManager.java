package pushclient;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.jpush.android.service.OPushCallback;

/** Stand-in for the HeyTap push SDK's client: support check, registration state and commands to the push service. */
public class OppoPushManager {
    public static final OppoPushManager client = new OppoPushManager();

    public Object pushManager;
    public String regId;
    public OPushCallback callback;
    public String appKey;
    public String appSecret;

    /** OPPO, realme and OnePlus devices carry the HeyTap push service. */
    public boolean isSupported(Context context) {
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return brand.equals("oppo") || brand.equals("realme") || brand.equals("oneplus");
    }

    public void sendCommand(int command, Object params) {
        Log.i("OppoPushManager", "command " + command + " " + params);
    }
}

package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in for the JPush OPPO plugin's service (a HeyTap PushService) that apps declare. */
public class PluginOppoPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

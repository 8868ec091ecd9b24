package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.service.PluginOppoPushService;

/**
 * Stand-in for the HeyTap push SDK's data message service; it keeps the SDK's member names:
 * a is the forwarding lock, a(intent) the processing intent for the app's push service.
 */
public class DataMessageReceivingService extends Service {
    public final Object a = new Object();

    public Intent a(Intent message) {
        return new Intent(message).setClass(this, PluginOppoPushService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the JPush SDK's own receiver: what the push server delivers, broadcast as
 * JCommonService.ACTION_PUSH with the extras JCommonService reads, is handed to the app's
 * JCommonService subclass, where the SDK runs its connection.
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JCommonService.ACTION_PUSH.equals(intent.getAction())) {
            JCommonService.start(context, intent);
        }
    }
}

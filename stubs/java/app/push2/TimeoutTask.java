package app.push2;

import android.content.Context;

import com.xiaomi.push.service.XMPushService;

import pushlog.Logger2;

/** Stand-in for the MiPush SDK's ping-timeout job: keeps the time of the last unanswered ping in prefs mipush_extra. */
public final class TimeoutTask implements Runnable {
    public final XMPushService service;
    public final long time;
    public final int kind;

    public TimeoutTask(XMPushService service, long time, int kind) {
        this.service = service;
        this.time = time;
        this.kind = kind;
    }

    @Override
    public void run() {
        Logger2.info("ping timeout at " + time);
        service.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE).edit().putLong("last_ping_timeout", time).apply();
    }
}

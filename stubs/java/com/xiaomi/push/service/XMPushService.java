package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.push.job.BaseJob;
import app.push2.Connection;
import app.push2.RequestIdGenerator;
import pushlog.Logger2;

/**
 * Stand-in for the MiPush SDK's XMPushService: runs jobs on one thread, holds the connection (m)
 * and the message dispatcher (o); f disconnects with a reason code.
 */
public class XMPushService extends Service {
    public final Dispatch o = new Dispatch();
    public Connection m;
    private final ExecutorService jobs = Executors.newSingleThreadExecutor();

    public static class Dispatch {
        public void dispatch(RequestIdGenerator message) {
            Logger2.info("dispatch message for " + message.getPackageName());
        }
    }

    public void executeJob(BaseJob job) {
        jobs.execute(job);
    }

    public void f(int reason, Exception e) {
        Logger2.info("disconnect " + reason + (e == null ? "" : ", " + e));
        if (m != null) {
            m.state = 0;
        }
        m = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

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
 * Stand-in for the MiPush SDK's XMPushService: runs jobs on one thread, holds the connection
 * and the message dispatcher; disconnect drops the connection with a reason code.
 */
public class XMPushService extends Service {
    public final Dispatch dispatcher = new Dispatch();
    public Connection connection;
    private final ExecutorService jobs = Executors.newSingleThreadExecutor();

    public static class Dispatch {
        public void dispatch(RequestIdGenerator message) {
            Logger2.info("dispatch message for " + message.getPackageName());
        }
    }

    public void executeJob(BaseJob job) {
        jobs.execute(job);
    }

    public void disconnect(int reason, Exception e) {
        Logger2.info("disconnect " + reason + (e == null ? "" : ", " + e));
        if (connection != null) {
            connection.state = 0;
        }
        connection = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

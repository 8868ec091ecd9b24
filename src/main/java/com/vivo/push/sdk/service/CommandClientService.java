/*
 * Runs as a short-lived service that hands matching incoming intents to the shared push command
 * dispatcher and then stops itself. Each lifecycle override delegates to a final helper. onCreate
 * stores the application context on the dispatcher, and onStartCommand checks the intent and the
 * client state before dispatching. isProcessingTasks decides whether the service goes on: it
 * answers true while the client manager is open and, once that is closed, only when tasks are
 * still pending.
 */
package com.vivo.push.sdk.service;

import pushdispatch.PushCommandDispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import util.PermissionUtils;
import util.TaskRunner;
import util.PushLog;

import client.PushClientManager;

public class CommandClientService extends Service {

    public final boolean isProcessingTasks() {
        // Starts as true, so an exception during the check keeps the service running.
        boolean z = true;
        try {
            PushClientManager pushClientManager = PushClientManager.getInstance();
            if (!pushClientManager.closed) {
                PushLog.info("CommandService", getClass().getSimpleName().concat(" -- isProcessingTasks isClose "));
            } else {
                z = TaskRunner.hasPendingTasks();
            }
        } catch (Throwable th) {
            PushLog.error("CommandService", "isProcessingTasks -- error", th);
        }
        return z;
    }

    /**
     * Returns null, so binding to this service yields no interface.
     */
    public final IBinder bindInternal(Intent intent) {
        PushLog.info("CommandService", "onBind initSuc: ");
        return null;
    }

    public final void initService() {
        PushLog.info("CommandService", getClass().getSimpleName() + " -- oncreate " + getPackageName());
        super.onCreate();
        // stopSelf does not return early, so the dispatcher still receives the context below even
        // when the service is stopping.
        if (!isProcessingTasks()) {
            PushLog.warning("CommandService", getClass().getSimpleName() + " -- onCreate " + getPackageName() + " device not match ");
            stopSelf();
        }
        Context applicationContext = getApplicationContext();
        Context appContext = PermissionUtils.getAppContext(applicationContext);
        // The context is set on the shared dispatcher in onCreate, before any intent reaches it
        // through startCommand.
        PushCommandDispatcher.getInstance().context = appContext;
    }

    public final void destroyService() {
        super.onDestroy();
    }

    public final int startCommand(Intent intent, int i, int i2) {
        PushLog.info("CommandService", getClass().getSimpleName() + " -- onStartCommand " + getPackageName());
        // A null intent ends the call at once, with the service stopped.
        if (intent == null) {
            stopSelf();
            return Service.START_NOT_STICKY;
        } else if (!isProcessingTasks()) {
            PushLog.warning("CommandService", getClass().getSimpleName() + " -- onStartCommand " + getPackageName() + " device not match ");
            stopSelf();
            return Service.START_NOT_STICKY;
        } else {
            // Only the RECEIVE action is dispatched; any other action is logged at debug level and
            // ignored.
            if ("com.vivo.pushclient.action.RECEIVE".equals(intent.getAction())) {
                try {
                    PushCommandDispatcher pushCommandDispatcher = PushCommandDispatcher.getInstance();
                    // Records this service's concrete class name on the dispatcher before the
                    // intent is dispatched.
                    pushCommandDispatcher.serviceName = getClass().getName();
                    PushCommandDispatcher.getInstance().dispatch(intent);
                } catch (Exception e) {
                    // Dispatch failures are only logged, so stopSelf below still runs.
                    PushLog.error("CommandService", "onStartCommand -- error", e);
                }
            } else {
                PushLog.debug("CommandService", getPackageName() + " receive invalid action " + intent.getAction());
            }
            // Every path stops the service and returns START_NOT_STICKY, so each start handles a
            // single intent and the service is not recreated with a null intent after a kill.
            stopSelf();
            return Service.START_NOT_STICKY;
        }
    }

    public final boolean unbindService(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return bindInternal(intent);
    }

    @Override
    public final void onCreate() {
        initService();
    }

    @Override
    public final void onDestroy() {
        destroyService();
    }

    @Override
    public final int onStartCommand(Intent intent, int i, int i2) {
        return startCommand(intent, i, i2);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return unbindService(intent);
    }
}

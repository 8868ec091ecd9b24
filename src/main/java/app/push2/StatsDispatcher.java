/*
 * A dispatcher whose untyped data field means different things by use: a bounded LinkedList log
 * for type 1, a Context when handling messages, and a String error text when printing type 3.
 * handle turns each incoming message, or a null one, into a stats task on JobScheduler. It picks a
 * connection task for PING packets on channel 0 and a power task otherwise, and does so only when
 * ConnectionRecords is enabled for the context. The shared instance from getInstance is type 0 and
 * holds no data until a caller assigns it.
 */
package app.push2;

import android.content.Context;

import logging.ErrorLogger;
import app.push.job.SdkRegistry;

import java.util.LinkedList;

public final class StatsDispatcher implements DispatchTarget, DispatchConfig {

    public static volatile StatsDispatcher instance;

    /**
     * Public and untyped, and each method casts it, so it must hold the type that method expects.
     */
    public Object data;

    public final int type;

    public StatsDispatcher(int i) {
        this.type = i;
        switch (i) {
            case 1:
                this.data = new LinkedList();
                return;
            default:
                return;
        }
    }

    public StatsDispatcher(int i, Object obj) {
        this.type = i;
        this.data = obj;
    }

    /**
     * Lazily builds one shared type 0 instance under the class lock; its data starts null.
     */
    public static StatsDispatcher getInstance() {
        if (instance == null) {
            synchronized (StatsDispatcher.class) {
                if (instance == null) {
                    instance = new StatsDispatcher(0);
                }
            }
        }
        return instance;
    }

    @Override
    public final void handle(DispatchMessage dispatchMessage) {
        // A null message still triggers a power stats task, provided data is a Context.
        if (dispatchMessage == null) {
            Context context = (Context) this.data;
            if (ConnectionRecords.isEnabled(context)) {
                long currentTimeMillis = System.currentTimeMillis();
                boolean g = NetworkUtils2.isNetworkConnected(context);
                JobScheduler instance2 = JobScheduler.getInstance(context);
                instance2.scheduleDelayed(new PowerStatsTask(context, currentTimeMillis, g, 0), 0);
                return;
            }
            return;
        }
        PacketHeader packetHeader = dispatchMessage.header;
        // Only a PING command on channel 0 takes the connection branch, which also records the SDK
        // connection state.
        if (packetHeader.channel != 0 || !"PING".equals(packetHeader.command)) {
            Context context2 = (Context) this.data;
            if (ConnectionRecords.isEnabled(context2)) {
                long currentTimeMillis2 = System.currentTimeMillis();
                boolean g2 = NetworkUtils2.isNetworkConnected(context2);
                JobScheduler.getInstance(context2)
                        .scheduleDelayed(new PowerStatsTask(context2, currentTimeMillis2, g2, 0), 0);
            }
        } else {
            Context context3 = (Context) this.data;
            if (ConnectionRecords.isEnabled(context3)) {
                long currentTimeMillis3 = System.currentTimeMillis();
                boolean g3 = NetworkUtils2.isNetworkConnected(context3);
                int a = SdkRegistry.getInstance(context3).getConnectionState();
                JobScheduler instance3 = JobScheduler.getInstance(context3);
                instance3.scheduleDelayed(new ConnectionStatsTask(context3, currentTimeMillis3, g3, a), 0);
            }
        }
    }

    /**
     * Synchronized so concurrent callers do not corrupt the list; data must be the LinkedList that
     * a type 1 instance creates.
     */
    public final synchronized void addEntry(Object obj) {
        LinkedList linkedList = (LinkedList) this.data;
        LogEntry logEntry = new LogEntry();
        logEntry.type = 0;
        logEntry.value = obj;
        linkedList.add(logEntry);
        // Keeps at most 100 entries by dropping the oldest after each add.
        if (((LinkedList) this.data).size() > 100) {
            ((LinkedList) this.data).removeFirst();
        }
    }

    public final String toString() {
        switch (this.type) {
            case 3:
                return ErrorLogger.build(new StringBuilder("stream:error ("),
                        (String) this.data, ")");
            default:
                return super.toString();
        }
    }
}

/*
 * ServiceConnection that, once a service connects, passes the received IBinder to a BackgroundTask
 * started on a new thread. The kind set at construction decides the task's kind. A ConnectionState
 * owner gets task kind 1 on every connect. A BoundService owner gets task kind 2 only while its
 * binding field is still null. Disconnect callbacks do nothing.
 */
package app.push2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnector implements ServiceConnection {

    // 0 = owner is a ConnectionState, anything else = owner is a BoundService
    public int kind;
    public final StateChecker owner;

    public ServiceConnector(ConnectionState owner) {
        this(owner, 0);
    }

    public ServiceConnector(StateChecker owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public ServiceConnector(BoundService owner) {
        this(owner,1);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
        BackgroundTask task;

        switch (kind) {
            case 0:
                task = new BackgroundTask(this, 1, serviceBinder);
                new Thread(task).start();
                break;
            default:
                // The owner is cast here, so whenever kind is not 0 it must be a BoundService. A
                // non-null binding means no task is started.
                if(((BoundService)owner).binding == null) {
                    task = new BackgroundTask(this, 2, serviceBinder);
                    new Thread(task).start();
                }
                break;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}

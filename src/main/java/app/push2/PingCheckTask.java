/*
 * Job that checks whether a connection has received anything since a given time and tears the
 * connection down if not. When the connection's state is 1 and its lastReceiveTime is below
 * threshold, it tells the registry manager about a timeout, queues a TimeoutTask with no delay,
 * and then disconnects the service with code 22. In any other state it does nothing.
 */
package app.push2;

import com.xiaomi.push.service.XMPushService;

import app.push.job.BaseJob;
import app.push.job.SdkRegistry;

public final class PingCheckTask extends BaseJob {
    public final Connection connection;
    public final long threshold;
    public final long pingId;

    public PingCheckTask(Connection connection, long seqId, long pingId) {
        super(13);
        this.connection = connection;
        this.threshold = seqId;
        this.pingId = pingId;
    }

    @Override
    public final String getDescription() {
        return "check the ping-pong." + this.pingId;
    }

    @Override
    public final void execute() {
        Thread.yield();
        int connectionState = this.connection.state;

        if (connectionState == 1) {
            long limit = this.threshold;

            boolean responded;
            synchronized (connection) {
                // Equality counts as a reply: with threshold 1000 and lastReceiveTime 1000, the
                // connection stays open.
                responded = connection.lastReceiveTime >= limit;
            }
            if (!responded) {

                Connection conn = connection;

                SdkRegistry.getInstance(connection.service).getManager().notifyTimeout();
                {
                    XMPushService service = conn.service;
                    long ts = System.currentTimeMillis();
                    JobScheduler.getInstance(service).scheduleDelayed(new TimeoutTask(service, ts, 1), 0);
                }
                conn.service.disconnect(22, null);
            }

        }
    }
}

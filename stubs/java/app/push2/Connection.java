package app.push2;

import com.xiaomi.push.service.XMPushService;

/** Stand-in for the MiPush SDK's connection: state (1 = connected), last receive time and owning service. */
public class Connection {
    public int state;
    public long lastReceiveTime;
    public final XMPushService service;

    public Connection(XMPushService service) {
        this.service = service;
    }
}

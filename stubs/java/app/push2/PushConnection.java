package app.push2;

import com.xiaomi.push.service.XMPushService;

/** Stand-in for the MiPush SDK's push connection (what PacketManager shares). */
public class PushConnection extends Connection {
    public PushConnection(XMPushService service) {
        super(service);
    }
}

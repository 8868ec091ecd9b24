package app.push.job;

import com.xiaomi.push.service.XMPushService;

import app.push2.MessageType;
import app.push2.PushPacket;

/** Stand-in for the MiPush SDK's helper that builds the ack answering a message for an app that is absent. */
public class DefaultTimeProvider {
    public static PushPacket createAbsentPacket(XMPushService service, PushPacket message) {
        PushPacket ack = new PushPacket();
        ack.messageType = MessageType.AckMessage;
        ack.packageName = message.packageName;
        ack.appId = message.appId;
        ack.meta = message.meta;
        return ack;
    }
}

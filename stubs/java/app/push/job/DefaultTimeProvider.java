package app.push.job;

import com.xiaomi.push.service.XMPushService;

import app.push2.MessageType;
import app.push2.PushPacket;
import app.push2.TimeProvider;

/**
 * Stand-in for the MiPush SDK's default client-report intervals (seconds): upload and collect once a day; also
 * builds the ack answering a message for an app that is absent.
 */
public class DefaultTimeProvider implements TimeProvider {
    @Override
    public long getUploadInterval() {
        return 86400L;
    }

    @Override
    public long getCollectInterval() {
        return 86400L;
    }

    public static PushPacket createAbsentPacket(XMPushService service, PushPacket message) {
        PushPacket ack = new PushPacket();
        ack.messageType = MessageType.AckMessage;
        ack.packageName = message.packageName;
        ack.appId = message.appId;
        ack.meta = message.meta;
        return ack;
    }
}

package sender;

import com.xiaomi.push.service.XMPushService;

import app.push2.PushException;
import app.push2.PushPacket;
import pushutil.PacketSender;

/** Stand-in for the MiPush SDK's service-side sender: raw payloads and action containers for a target package. */
public final class PushSender {
    public static void sendMessage(XMPushService service, String target, byte[] payload) throws PushException {
        PacketSender.sendExposurePacket(service, target, payload);
    }

    public static void sendPacket(XMPushService service, PushPacket packet) throws PushException {
        PacketSender.sendPushPacket(service, packet);
    }
}

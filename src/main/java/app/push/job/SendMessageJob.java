/*
 * Sends one push operation through the given XMPushService, in one of two modes chosen by which
 * constructor builds it. The byte-array constructor sets kind 0, and execute forwards the raw
 * bytes to the target with PushSender.sendMessage. The packet constructor sets kind 1, and execute
 * builds an absent-app reply from the received packet and sends it with PushSender.sendPacket. In
 * both modes a PushException is logged and the service is disconnected with code 10, not rethrown.
 */
package app.push.job;

import com.xiaomi.push.service.XMPushService;

import app.push2.PushPacket;
import app.push2.PushException;
import sender.PushSender;
import pushlog.Logger2;

public final class SendMessageJob extends BaseJob {
    public final XMPushService service;
    /**
     * Holds a byte[] when kind is 0 and a PushPacket when kind is 1; execute casts it according to
     * kind.
     */
    public final Object payload;
    public final String target;
    /**
     * Any value other than 0 takes the packet path in both switches.
     */
    public final int kind;

    public SendMessageJob(XMPushService service, String target, byte[] payload) {
        super(4);
        this.kind = 0;
        this.service = service;
        this.target = target;
        this.payload = payload;
    }

    public SendMessageJob(XMPushService service, PushPacket packet, String target) {
        super(4);
        this.kind = 1;
        this.service = service;
        this.payload = packet;
        this.target = target;
    }

    @Override
    public final String getDescription() {
        switch (kind) {
            case 0:
                return "send mi push message";
            default:
                return "send app absent ack message for message.";
        }
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                try {
                    PushSender.sendMessage(service, target, (byte[]) payload);
                } catch (PushException e) {
                    Logger2.logException(e);
                    service.disconnect(10, e);
                }
                break;
            default:
                // Acknowledge the packet as undeliverable because the target app is missing.
                try {
                    PushPacket packet = DefaultTimeProvider.createAbsentPacket(service, (PushPacket) payload);
                    // The target package and the error reason go into the packet's extras before
                    // it is sent.
                    packet.extras.put("absent_target_package", target);
                    packet.extras.put("error", "absent_target_package");
                    packet.extras.put("reason", "target app is absent");
                    PushSender.sendPacket(service, packet);
                } catch (PushException e) {
                    Logger2.logException(e);
                    service.disconnect(10, e);
                }
                break;
        }
    }
}

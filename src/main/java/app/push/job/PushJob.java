/*
 * Runs one of four push-service tasks, chosen by the integer type that the constructor sets, and
 * reports matching text from getDescription(). run() casts the untyped payload according to type.
 * A RequestIdGenerator goes to the service's dispatcher, and a Packet array is written to the TCP
 * connection. A String and byte pair is sent as an exposure packet, and a Map becomes the extra
 * data of an arrival-failure report. In the three sending branches a PushException is logged and
 * the service is disconnected with 10 and the exception.
 */
package app.push.job;

import android.util.Pair;

import com.xiaomi.push.service.XMPushService;

import pushlog.Logger2;
import app.push2.ClientMessage;
import app.push2.Connection;
import app.push2.MessageType;
import app.push2.Packet;
import app.push2.PushException;
import app.push2.PushPacket;
import app.push2.RequestIdGenerator;
import app.push2.TcpConnection;
import pushutil.PacketSender;

import java.util.HashMap;
import java.util.Map;

public final class PushJob extends BaseJob {

    /* Selects which task this job performs. */
    public final int type;

    public final XMPushService service;

    public final Object payload;

    /**
     * Type 3. The map becomes the extra field of the arrival-failure report built in run().
     */
    public PushJob(HashMap hashMap, XMPushService service) {
        super(4);
        this.type = 3;
        this.payload = hashMap;
        this.service = service;
    }

    /**
     * Type 2. run() casts first to String and second to byte[], so the pair must hold those types.
     */
    public PushJob(XMPushService service, Pair pair) {
        super(4);
        this.type = 2;
        this.service = service;
        this.payload = pair;
    }

    /**
     * Type 0. This is the only constructor here that passes 8 to BaseJob rather than 4.
     */
    public PushJob(XMPushService service, RequestIdGenerator requestIdGenerator) {
        super(8);
        this.type = 0;
        this.service = service;
        this.payload = requestIdGenerator;
    }

    @Override
    public final String getDescription() {
        // Any type other than 0, 1 or 2 takes the default text, and that includes 3.
        switch (this.type) {
            case 0:
                return "receive a message.";
            case 1:
                return "batch send message.";
            case 2:
                return "upload notification exposure event after network reconnected";
            default:
                return "report arrive failed notification .";
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // This branch catches no exception, unlike the other three.
                this.service.dispatcher.dispatch((RequestIdGenerator) this.payload);
                return;
            case 1:
                try {
                    Object obj = this.payload;
                    // A null payload returns at once, without sending and without checking the
                    // connection.
                    if (obj != null) {
                        XMPushService pushService = this.service;
                        Packet[] packets = (Packet[]) obj;
                        Connection connection = pushService.connection;
                        // Packets are sent in array order over the connection cast to
                        // TcpConnection. A null connection is raised as a PushException, so it is
                        // logged and disconnects like a failed send.
                        if (connection != null) {
                            TcpConnection tcpConnection = (TcpConnection) connection;
                            int length = packets.length;
                            int i = 0;
                            while (i < length) {
                                tcpConnection.send(packets[i]);
                                i++;
                            }
                            return;
                        }
                        throw new PushException("try send msg while connection is null.");
                    }
                    return;
                } catch (PushException e) {
                    Logger2.error(e);
                    // This matches the disconnect call in the other catching branches.
                    this.service.disconnect(10, e);
                    return;
                }
            case 2:
                try {
                    XMPushService pushService = this.service;
                    Object obj = this.payload;
                    // Both casts depend on the Pair built by the type-2 constructor.
                    PacketSender.sendExposurePacket(pushService, (String) ((Pair) obj).first, (byte[]) ((Pair) obj).second);
                    return;
                } catch (PushException e) {
                    Logger2.warn("send a exposure packet failed :" + e);
                    this.service.disconnect(10, e);
                    return;
                }
            default:
                try {
                    ClientMessage clientMessage = new ClientMessage();
                    clientMessage.category = "notification_arrived_fail";
                    // The state comes from ReconnectController and the device id from DeviceInfo,
                    // both read when the job runs.
                    clientMessage.state = ReconnectController.getState();
                    clientMessage.deviceId = DeviceInfo.id;
                    clientMessage.packageName = "com.xiaomi.xmsf";
                    clientMessage.extra = (Map) this.payload;
                    // Passes the same package name and the message's device id, with type
                    // Notification and true, and then sends the packet through the service.
                    PushPacket pushPacket = PacketSender.buildPushPacket("com.xiaomi.xmsf", clientMessage.deviceId, clientMessage, MessageType.Notification, true);
                    XMPushService pushService = this.service;
                    PacketSender.sendPushPacket(pushService, pushPacket);
                    return;
                } catch (PushException e) {
                    Logger2.warn("report arrive failed notification failed:" + e);
                    this.service.disconnect(10, e);
                    return;
                }
        }
    }
}

package pushutil;

import com.xiaomi.push.service.XMPushService;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.push2.BinaryProtocol;
import app.push2.ClientMessage;
import app.push2.Connection;
import app.push2.MemoryTransport;
import app.push2.MessageType;
import app.push2.Packet;
import app.push2.PushException;
import app.push2.PushPacket;
import app.push2.TcpConnection;
import app.push2.ThriftException;

/**
 * Stand-in for the MiPush SDK's service-side packet helpers: wraps a client message in an action
 * container and sends containers and raw payloads as packets over the service's connection.
 */
public final class PacketSender {
    public static PushPacket buildPushPacket(String packageName, String appId, ClientMessage message, MessageType type, boolean encrypt) throws PushException {
        PushPacket packet = new PushPacket();
        packet.messageType = type;
        packet.packageName = packageName;
        packet.appId = appId;
        try {
            JSONObject body = new JSONObject();
            body.put("category", message.category);
            body.put("state", message.state);
            body.put("deviceId", message.deviceId);
            body.put("packageName", message.packageName);
            body.put("extra", message.extra == null ? null : new JSONObject((Map) message.extra));
            packet.body = body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new PushException(e);
        }
        return packet;
    }

    public static void sendPushPacket(XMPushService service, PushPacket packet) throws PushException {
        MemoryTransport transport = new MemoryTransport(2);
        try {
            packet.write(new BinaryProtocol(transport));
        } catch (ThriftException e) {
            throw new PushException(e);
        }
        sendExposurePacket(service, packet.packageName, transport.buffer.toByteArray());
    }

    public static void sendExposurePacket(XMPushService service, String packageName, byte[] payload) throws PushException {
        Connection connection = service.connection;
        if (!(connection instanceof TcpConnection)) {
            throw new PushException("try send msg while connection is null.");
        }
        Packet packet = new Packet();
        packet.setFrom(packageName);
        packet.setCommand("SECMSG", null);
        packet.setPayload(null, payload);
        ((TcpConnection) connection).send(packet);
    }
}

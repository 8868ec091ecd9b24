package app.push2;

import com.xiaomi.push.service.XMPushService;

import java.io.IOException;
import java.io.OutputStream;

/** Stand-in for the MiPush SDK's TCP connection: writes each packet's payload to the socket stream. */
public class TcpConnection extends Connection {
    public OutputStream out;

    public TcpConnection(XMPushService service) {
        super(service);
    }

    public void send(Packet packet) throws PushException {
        if (out == null) {
            throw new PushException("the socket is not connected.");
        }
        try {
            out.write(packet.payload == null ? new byte[0] : packet.payload);
            out.flush();
        } catch (IOException e) {
            throw new PushException(e);
        }
    }
}

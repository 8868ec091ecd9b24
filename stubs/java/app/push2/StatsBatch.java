package app.push2;

import java.util.List;

import protocol.Protocol;

/** Stand-in for the MiPush SDK's stats batch (Thrift struct): client id, carrier and events. */
public class StatsBatch {
    public String clientId;
    public String carrier;
    public List events;

    public void write(Protocol p) throws ThriftException {
        p.writeStructBegin();
        if (clientId != null) {
            p.writeFieldBegin(new TField((byte) 11, (short) 1));
            p.writeString(clientId);
            p.writeFieldEnd();
        }
        if (carrier != null) {
            p.writeFieldBegin(new TField((byte) 11, (short) 2));
            p.writeString(carrier);
            p.writeFieldEnd();
        }
        p.writeFieldStop();
        p.writeStructEnd();
    }
}

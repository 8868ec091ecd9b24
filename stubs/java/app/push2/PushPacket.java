package app.push2;

import java.util.HashMap;
import java.util.Map;

import protocol.Protocol;

/** Stand-in for the MiPush SDK's XmPushActionContainer: type, target package, meta and extras. */
public class PushPacket implements ThriftComparable {
    public MessageType messageType;
    public String packageName;
    public String appId;
    public byte[] body;
    public Meta meta;
    public Map extras = new HashMap();

    public static class Meta {
        public Map extras;
    }

    @Override
    public int compareTo(Object o) {
        return 0;
    }

    @Override
    public void write(Protocol p) throws ThriftException {
        p.writeStructBegin();
        p.writeFieldBegin(new TField((byte) 8, (short) 1));
        p.writeI32(messageType == null ? 0 : messageType.code);
        p.writeFieldEnd();
        if (packageName != null) {
            p.writeFieldBegin(new TField((byte) 11, (short) 2));
            p.writeString(packageName);
            p.writeFieldEnd();
        }
        if (body != null) {
            p.writeFieldBegin(new TField((byte) 11, (short) 3));
            p.writeBinary(body);
            p.writeFieldEnd();
        }
        p.writeFieldStop();
        p.writeStructEnd();
    }

    @Override
    public void read(Protocol p) throws ThriftException {
        p.readStructBegin();
        for (TField f = p.readFieldBegin(); f.type != 0; f = p.readFieldBegin()) {
            if (f.id == 1 && f.type == 8) {
                int code = p.readI32();
                for (MessageType t : MessageType.values()) {
                    if (t.code == code) messageType = t;
                }
            } else if (f.id == 2 && f.type == 11) packageName = p.readString();
            else if (f.id == 3 && f.type == 11) body = p.readBinary();
            else ThriftUtils.skip(p, f.type);
            p.readFieldEnd();
        }
        p.readStructEnd();
    }
}

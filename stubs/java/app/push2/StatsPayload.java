package app.push2;

import java.util.BitSet;

import protocol.Protocol;

/** Stand-in for the MiPush SDK's data-collection item (Thrift struct): content, timestamp and collection type. */
public class StatsPayload implements ThriftComparable {
    public String content;
    public long timestamp;
    public int type;
    public final BitSet issetBitVector = new BitSet(1);

    @Override
    public int compareTo(Object o) {
        return Long.compare(timestamp, ((StatsPayload) o).timestamp);
    }

    @Override
    public void write(Protocol p) throws ThriftException {
        p.writeStructBegin();
        p.writeFieldBegin(new TField((byte) 10, (short) 1));
        p.writeI64(timestamp);
        p.writeFieldEnd();
        p.writeFieldBegin(new TField((byte) 8, (short) 2));
        p.writeI32(type);
        p.writeFieldEnd();
        if (content != null) {
            p.writeFieldBegin(new TField((byte) 11, (short) 3));
            p.writeString(content);
            p.writeFieldEnd();
        }
        p.writeFieldStop();
        p.writeStructEnd();
    }

    @Override
    public void read(Protocol p) throws ThriftException {
        p.readStructBegin();
        for (TField f = p.readFieldBegin(); f.type != 0; f = p.readFieldBegin()) {
            if (f.id == 1 && f.type == 10) {
                timestamp = p.readI64();
                issetBitVector.set(0, true);
            } else if (f.id == 2 && f.type == 8) type = p.readI32();
            else if (f.id == 3 && f.type == 11) content = p.readString();
            else ThriftUtils.skip(p, f.type);
            p.readFieldEnd();
        }
        p.readStructEnd();
    }
}

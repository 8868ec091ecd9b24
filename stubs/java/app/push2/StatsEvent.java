package app.push2;

import java.util.BitSet;

import protocol.Protocol;

/** Stand-in for the MiPush SDK's connection stats event (Thrift struct): category, value, time, network, annotation. */
public class StatsEvent implements ThriftComparable {
    public int category;
    public int value;
    public int time;
    public String network;
    public String annotation;
    public final BitSet presentFields = new BitSet(5);

    public void setCategory(int category) {
        this.category = category;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public int compareTo(Object o) {
        return Integer.compare(time, ((StatsEvent) o).time);
    }

    @Override
    public void write(Protocol p) throws ThriftException {
        p.writeStructBegin();
        p.writeFieldBegin(new TField((byte) 8, (short) 1));
        p.writeI32(category);
        p.writeFieldEnd();
        p.writeFieldBegin(new TField((byte) 8, (short) 2));
        p.writeI32(value);
        p.writeFieldEnd();
        p.writeFieldBegin(new TField((byte) 8, (short) 3));
        p.writeI32(time);
        p.writeFieldEnd();
        if (network != null) {
            p.writeFieldBegin(new TField((byte) 11, (short) 4));
            p.writeString(network);
            p.writeFieldEnd();
        }
        if (annotation != null) {
            p.writeFieldBegin(new TField((byte) 11, (short) 5));
            p.writeString(annotation);
            p.writeFieldEnd();
        }
        p.writeFieldStop();
        p.writeStructEnd();
    }

    @Override
    public void read(Protocol p) throws ThriftException {
        p.readStructBegin();
        for (TField f = p.readFieldBegin(); f.type != 0; f = p.readFieldBegin()) {
            if (f.id == 1 && f.type == 8) category = p.readI32();
            else if (f.id == 2 && f.type == 8) value = p.readI32();
            else if (f.id == 3 && f.type == 8) time = p.readI32();
            else if (f.id == 4 && f.type == 11) network = p.readString();
            else if (f.id == 5 && f.type == 11) annotation = p.readString();
            else ThriftUtils.skip(p, f.type);
            p.readFieldEnd();
        }
        p.readStructEnd();
    }
}

package app.push2;

import protocol.Protocol;

/** Stand-in for the Thrift struct body that the MiPush SDK's command, command-result and notification structs share: one type string. */
public abstract class TypeStruct implements ThriftComparable {
    public String type;

    @Override
    public int compareTo(Object o) {
        return 0;
    }

    @Override
    public void write(Protocol p) throws ThriftException {
        p.writeStructBegin();
        if (type != null) {
            p.writeFieldBegin(new TField((byte) 11, (short) 1));
            p.writeString(type);
            p.writeFieldEnd();
        }
        p.writeFieldStop();
        p.writeStructEnd();
    }

    @Override
    public void read(Protocol p) throws ThriftException {
        p.readStructBegin();
        for (TField f = p.readFieldBegin(); f.type != 0; f = p.readFieldBegin()) {
            if (f.id == 1 && f.type == 11) type = p.readString();
            else ThriftUtils.skip(p, f.type);
            p.readFieldEnd();
        }
        p.readStructEnd();
    }
}

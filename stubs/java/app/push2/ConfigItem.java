package app.push2;

import java.util.ArrayList;
import java.util.BitSet;

import protocol.Protocol;

/** Stand-in for the MiPush SDK's normal-config item (also named pushcore.ConfigItem): type, version and values. */
public class ConfigItem implements ThriftComparable {
    public ChannelType type;
    public int version;
    public ArrayList values;
    public BitSet issetBits = new BitSet(1);

    @Override
    public int compareTo(Object other) {
        ConfigItem o = (ConfigItem) other;
        int result = Integer.compare(type == null ? 0 : type.value, o.type == null ? 0 : o.type.value);
        return result != 0 ? result : Integer.compare(version, o.version);
    }

    @Override
    public void write(Protocol oprot) throws ThriftException {
        oprot.writeStructBegin();
        if (type != null) {
            oprot.writeFieldBegin(new TField((byte) 8, (short) 1));
            oprot.writeI32(type.value);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(new TField((byte) 8, (short) 2));
        oprot.writeI32(version);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public void read(Protocol iprot) throws ThriftException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 8) {
                type = ChannelType.findByValue(iprot.readI32());
            } else if (field.id == 2 && field.type == 8) {
                version = iprot.readI32();
                issetBits.set(0);
            } else {
                ThriftUtils.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }
}

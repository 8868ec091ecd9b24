/*
 * Thrift struct with one required field: id 1, a list of ConfigItem structs. write and read both
 * throw ProtocolException when the list is missing. read skips unknown field ids and field 1 when
 * its type is wrong. compareTo orders first by whether the list is present, then by list contents.
 * equals treats two null lists as equal.
 */
package app.push2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

import protocol.Protocol;

public final class NormalConfig implements ThriftComparable, Serializable, Cloneable {
    /**
     * Field descriptor: Thrift type 15 (list) with field id 1.
     */
    public static final TField structDesc = new TField((byte) 15, (short) 1);

    public ArrayList normalConfigs;

    @Override
    public final int compareTo(Object other) {
        int result;
        NormalConfig other2 = (NormalConfig) other;
        if (!getClass().equals(other2.getClass())) {
            result = NormalConfig.class.getName().compareTo(NormalConfig.class.getName());
        } else {
            // Boolean ordering puts false before true, so an instance with a null list sorts
            // before one with a non-null list.
            result = Boolean.valueOf(normalConfigs != null).compareTo(other2.normalConfigs != null);
            if (result == 0) {
                if (normalConfigs != null) {
                    // The lists are compared only when both are present, because presence was
                    // checked equal just above.
                    result = ThriftUtils.compareLists(normalConfigs, other2.normalConfigs);
                    if (result != 0) return result;
                }
                result = 0;
            }
        }
        return result;
    }

    @Override
    public final void write(Protocol oprot) throws ThriftException {
        if (normalConfigs == null) {
            throw new ProtocolException("Required field 'normalConfigs' was not present! Struct: " + toString());
        } else {
            oprot.writeStructBegin();
            if (normalConfigs != null) {
                oprot.writeFieldBegin(structDesc);
                // List header: element type 12 (Thrift struct) followed by the element count.
                oprot.writeListBegin(new TList((byte) 12, normalConfigs.size()));
                Iterator iter = normalConfigs.iterator();
                while (iter.hasNext()) {
                    ConfigItem item = (ConfigItem) iter.next();
                    item.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            // The stop marker ends the field sequence. read below breaks on the matching type 0.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    @Override
    public final void read(Protocol iprot) throws ThriftException {
        TField field;
        iprot.readStructBegin();
        while (true) {
            field = iprot.readFieldBegin();
            // Type 0 is Thrift STOP, the end of this struct's fields.
            if (field.type == 0) {
                break;
            }
            TList listInfo;
            switch (field.id) {
                case 1:
                    if (field.type == 15) {
                        listInfo = iprot.readListBegin();
                        // Presizes the list with the count from the header.
                        normalConfigs = new ArrayList(listInfo.size);
                        for (int i = 0; i < listInfo.size; ++i) {
                            ConfigItem item = new ConfigItem();
                            // Each item gets a one-bit BitSet for its set flags before reading.
                            item.issetBits = new BitSet(1);
                            item.read(iprot);
                            normalConfigs.add(item);
                        }
                        iprot.readListEnd();
                    } else {
                        // Field 1 with a type other than list is skipped and leaves normalConfigs
                        // null, so the check after the loop throws.
                        ThriftUtils.skip(iprot, field.type);
                    }
                    break;
                default:
                    ThriftUtils.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        if (normalConfigs == null) {
            throw new ProtocolException("Required field 'normalConfigs' was not present! Struct: " + toString());
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (other instanceof NormalConfig) {
            NormalConfig other2 = (NormalConfig) other;
            boolean isSet = normalConfigs != null;
            boolean isSet2 = other2.normalConfigs != null;
            return (!isSet && !isSet2) || (isSet && isSet2 && normalConfigs.equals(other2.normalConfigs));
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps hashCode consistent with equals, since equal instances always
        // return the same value.
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("XmPushActionNormalConfig(");
        sb.append("normalConfigs:");
        if (normalConfigs == null) {
            sb.append("null");
        } else {
            sb.append(normalConfigs);
        }
        sb.append(")");
        return sb.toString();
    }
}

package app.push2;

import java.util.Iterator;
import java.util.List;

import protocol.Protocol;

/** Stand-in for the Thrift runtime's TBaseHelper and TProtocolUtil: list compare and skipping unknown fields. */
public final class ThriftUtils {
    public static int compareLists(List a, List b) {
        int result = Integer.compare(a.size(), b.size());
        if (result != 0) {
            return result;
        }
        Iterator ia = a.iterator();
        Iterator ib = b.iterator();
        while (ia.hasNext()) {
            result = ((Comparable) ia.next()).compareTo(ib.next());
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public static void skip(Protocol prot, byte type) throws ThriftException {
        switch (type) {
            case 2: prot.readBool(); break;
            case 3: prot.readByte(); break;
            case 4: prot.readDouble(); break;
            case 6: prot.readI16(); break;
            case 8: prot.readI32(); break;
            case 10: prot.readI64(); break;
            case 11: prot.readBinary(); break;
            case 12:
                prot.readStructBegin();
                while (true) {
                    TField field = prot.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }
                    skip(prot, field.type);
                    prot.readFieldEnd();
                }
                prot.readStructEnd();
                break;
            case 14:
            case 15:
                TList list = prot.readListBegin();
                for (int i = 0; i < list.size; i++) {
                    skip(prot, list.elemType);
                }
                prot.readListEnd();
                break;
            default:
                throw new ProtocolException("unsupported type " + type);
        }
    }
}

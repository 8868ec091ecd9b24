package app.push2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import protocol.Protocol;

/** Stand-in for the MiPush SDK's tiny-data item (Thrift struct); the extras map travels as JSON text. */
public class TinyDataItem implements ThriftComparable {
    public String id;
    public String name;
    public String category;
    public String channel;
    public String packageName;
    public String sourcePackage;
    public long counter;
    public long timestamp;
    public boolean fromSdk;
    public boolean sdkInternal;
    public Map extras;
    // The short description the SDK logs for an item.
    public String summary;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(Object o) {
        return Long.compare(timestamp, ((TinyDataItem) o).timestamp);
    }

    private static void str(Protocol p, int id, String value) throws ThriftException {
        if (value != null) {
            p.writeFieldBegin(new TField((byte) 11, (short) id));
            p.writeString(value);
            p.writeFieldEnd();
        }
    }

    @Override
    public void write(Protocol p) throws ThriftException {
        p.writeStructBegin();
        str(p, 1, id);
        str(p, 2, name);
        str(p, 3, category);
        str(p, 4, channel);
        str(p, 5, packageName);
        str(p, 6, sourcePackage);
        p.writeFieldBegin(new TField((byte) 10, (short) 7));
        p.writeI64(counter);
        p.writeFieldEnd();
        p.writeFieldBegin(new TField((byte) 10, (short) 8));
        p.writeI64(timestamp);
        p.writeFieldEnd();
        p.writeFieldBegin(new TField((byte) 2, (short) 9));
        p.writeBool(fromSdk);
        p.writeFieldEnd();
        str(p, 10, extras == null ? null : new JSONObject(extras).toString());
        p.writeFieldStop();
        p.writeStructEnd();
    }

    @Override
    public void read(Protocol p) throws ThriftException {
        p.readStructBegin();
        for (TField f = p.readFieldBegin(); f.type != 0; f = p.readFieldBegin()) {
            switch (f.id) {
                case 1: id = p.readString(); break;
                case 2: name = p.readString(); break;
                case 3: category = p.readString(); break;
                case 4: channel = p.readString(); break;
                case 5: packageName = p.readString(); break;
                case 6: sourcePackage = p.readString(); break;
                case 7: counter = p.readI64(); break;
                case 8: timestamp = p.readI64(); break;
                case 9: fromSdk = p.readBool(); break;
                case 10:
                    extras = new HashMap();
                    try {
                        JSONObject json = new JSONObject(p.readString());
                        for (Iterator it = json.keys(); it.hasNext(); ) {
                            String key = (String) it.next();
                            extras.put(key, json.optString(key));
                        }
                    } catch (Exception e) {
                        throw new ProtocolException(e);
                    }
                    break;
                default: ThriftUtils.skip(p, f.type);
            }
            p.readFieldEnd();
        }
        p.readStructEnd();
    }
}

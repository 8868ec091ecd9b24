/*
 * A Thrift-style struct with one required field, a list of StatsEvent records, that reads itself
 * from and writes itself to a Protocol. read walks the fields until the stop marker, fills the
 * list from field 1 and skips everything else. write emits that field as a list of structs. Both
 * read and write throw ProtocolException when the list is null, so it must be set before writing
 * and must be present in the input.
 */
package app.push2;

import protocol.Protocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public final class ClientUploadData implements ThriftComparable, Serializable, Cloneable {

    /**
     * Header for field id 1 with type 15, the list type that read checks for.
     */
    public static final TField FIELD_DESC = new TField((byte) 15, (short) 1);

    /**
     * Holds StatsEvent elements; the field is required, so null makes read and write fail.
     */
    public ArrayList uploadDataItems;

    @Override
    public final int compareTo(Object obj) {
        int compareTo;
        ClientUploadData clientUploadData = (ClientUploadData) obj;
        if (!ClientUploadData.class.equals(clientUploadData.getClass())) {
            compareTo = ClientUploadData.class.getName().compareTo(ClientUploadData.class.getName());
        } else {
            // A null list orders before a non-null one because false compares below true.
            compareTo = Boolean.valueOf(this.uploadDataItems != null).compareTo(
                    Boolean.valueOf(clientUploadData.uploadDataItems != null));
            if (compareTo == 0 && this.uploadDataItems != null) {
                compareTo = ThriftUtils.compareLists(this.uploadDataItems, clientUploadData.uploadDataItems);
            }
        }
        return compareTo;
    }

    @Override
    public final void read(Protocol protocol) throws ThriftException {
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            byte b2 = field.type;
            // Type 0 is the stop marker that ends the struct; the required check runs only here,
            // after every field has been seen.
            if (b2 == 0) {
                protocol.readStructEnd();
                if (this.uploadDataItems != null) {
                    return;
                }
                throw new ProtocolException(
                        "Required field 'uploadDataItems' was not present! Struct: " + toString());
            } else if (field.id != 1) {
                ThriftUtils.skip(protocol, b2);
            } else if (b2 == 15) {
                TList list = protocol.readListBegin();
                // The declared size presizes the list and fixes how many StatsEvent structs are
                // read.
                this.uploadDataItems = new ArrayList(list.size);
                for (int i = 0; i < list.size; i++) {
                    StatsEvent statsEvent = new StatsEvent();
                    statsEvent.read(protocol);
                    this.uploadDataItems.add(statsEvent);
                }
                protocol.readListEnd();
            } else {
                ThriftUtils.skip(protocol, b2);
            }
            protocol.readFieldEnd();
        }
    }

    @Override
    public final void write(Protocol protocol) throws ThriftException {
        if (this.uploadDataItems != null) {
            protocol.writeStructBegin();
            if (this.uploadDataItems != null) {
                protocol.writeFieldBegin(FIELD_DESC);
                // Element type 12 marks each list entry as a struct.
                protocol.writeListBegin(new TList((byte) 12, this.uploadDataItems.size()));
                Iterator it = this.uploadDataItems.iterator();
                while (it.hasNext()) {
                    ((StatsEvent) it.next()).write(protocol);
                }
                protocol.writeListEnd();
                protocol.writeFieldEnd();
            }
            // The stop marker lets read find the end of the struct.
            protocol.writeFieldStop();
            protocol.writeStructEnd();
            return;
        }
        throw new ProtocolException(
                "Required field 'uploadDataItems' was not present! Struct: " + toString());
    }

    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ClientUploadData)) {
            return false;
        }
        ClientUploadData clientUploadData = (ClientUploadData) obj;
        boolean z = this.uploadDataItems != null;
        boolean z2 = clientUploadData.uploadDataItems != null;
        // Two null lists count as equal, while one null and one set list do not.
        if (z || z2) {
            return z && z2 && this.uploadDataItems.equals(clientUploadData.uploadDataItems);
        }
        return true;
    }

    public final int hashCode() {
        // Gives the same value for every instance, so it never disagrees with equals.
        return 0;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ClientUploadData(");
        sb.append("uploadDataItems:");
        if (this.uploadDataItems == null) {
            sb.append("null");
        } else {
            sb.append(this.uploadDataItems);
        }
        sb.append(")");
        return sb.toString();
    }
}

/*
 * Holds a list of StatsPayload items and converts it to and from a Thrift-style protocol stream as
 * a struct with one required list field, id 1. Both write and read call validate, so a missing
 * list fails before anything is written and again after a full read. The list is the only state
 * that compareTo, equals and toString look at.
 */
package app.push2;

import protocol.Protocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class CollectDataAction implements ThriftComparable, Serializable, Cloneable {
    /**
     * Field header for the list: type code 15 is the Thrift list type, and 1 is the field id that
     * read matches on.
     */
    public static final TField ITEMS_FIELD_DESC =
            new TField((byte) 15, (short) 1);
    public List dataCollectionItems;

    /**
     * Throws whenever the list is null, so an instance needs a list (even an empty one) before
     * write, and a decoded message without field 1 is rejected.
     */
    public final void validate() throws ProtocolException {
        if (this.dataCollectionItems == null) {
            throw new ProtocolException("Required field 'dataCollectionItems' was not present! Struct: " + toString());
        }
    }

    @Override
    public final int compareTo(Object obj) {
        boolean z;
        int i = 0;
        CollectDataAction xmPushActionCollectData = (CollectDataAction) obj;
        if (!CollectDataAction.class.equals(xmPushActionCollectData.getClass()))
            return CollectDataAction.class.getName().compareTo(CollectDataAction.class.getName());
        // An absent list sorts before a present one, because Boolean false compares below true: a
        // null list against a non-null list gives -1.
        z = this.dataCollectionItems != null;
        boolean z3;
        z3 = xmPushActionCollectData.dataCollectionItems != null;
        i = Boolean.valueOf(z).compareTo(Boolean.valueOf(z3));
        if (i != 0) return i;
        // Only reached when both lists are present, since the presence flags above already
        // matched.
        if (this.dataCollectionItems != null && (i = ThriftUtils.compareLists(this.dataCollectionItems, xmPushActionCollectData.dataCollectionItems)) != 0)
            return i;
        return 0;
    }

    @Override
    public final void write(Protocol protocol)
            throws ThriftException {
        validate();
        protocol.writeStructBegin();
        if (this.dataCollectionItems != null) {
            protocol.writeFieldBegin(ITEMS_FIELD_DESC);
            // Element type 12 is the Thrift struct code; each StatsPayload then writes itself in
            // list order.
            protocol.writeListBegin(new TList((byte) 12, this.dataCollectionItems.size()));
            for (StatsPayload xmPushActionDataCollectionItem : (List<StatsPayload>) this.dataCollectionItems) {
                xmPushActionDataCollectionItem.write(protocol);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        // The stop marker ends the struct, and read depends on this field of type 0 to know it has
        // reached the end.
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public final void read(Protocol protocol)
            throws ThriftException {
        protocol.readStructBegin();
        while (true) {
            TField tField = protocol.readFieldBegin();
            // Type 0 is the stop marker that write emits, and validation runs only here, after all
            // fields are consumed.
            if (tField.type == (byte) 0) {
                protocol.readStructEnd();
                validate();
                return;
            }
            byte b;
            switch (tField.id) {
                case 1:
                    // A field 1 whose type is not a list is skipped rather than parsed, and the
                    // current list is left as it was.
                    if (tField.type != (byte) 15) {
                        b = tField.type;
                        ThriftUtils.skip(protocol, b);
                        break;
                    }
                    TList tList = protocol.readListBegin();
                    // A new list replaces any earlier one, so if field 1 appears twice only the
                    // items of its last occurrence are kept.
                    this.dataCollectionItems =
                            new ArrayList(tList.size);
                    for (int i = 0; i < tList.size; i++) {
                        StatsPayload xmPushActionDataCollectionItem = new StatsPayload();
                        xmPushActionDataCollectionItem.read(protocol);
                        this.dataCollectionItems.add(xmPushActionDataCollectionItem);
                    }
                    protocol.readListEnd();
                    break;
                // Field 2 and all unknown ids are skipped by their declared type, which keeps the
                // stream aligned for the next field header.
                case 2:
                    b = tField.type;
                    ThriftUtils.skip(protocol, b);
                    break;
                default:
                    b = tField.type;
                    ThriftUtils.skip(protocol, b);
                    break;
            }
            protocol.readFieldEnd();
        }
    }

    @Override
    public final boolean equals(Object objectThat) {
        boolean booleanThis = true;
        if (objectThat == null) return false;
        if (objectThat instanceof CollectDataAction) {
            CollectDataAction thatForeignRef = (CollectDataAction) objectThat;
            boolean z = this.dataCollectionItems != null;
            boolean z2 = thatForeignRef.dataCollectionItems != null;
            // Equal when both lists are null, or when both are non-null and List.equals holds; one
            // null and one non-null gives false.
            if (!(!z && !z2) && (!z || !z2 || !this.dataCollectionItems.equals(thatForeignRef.dataCollectionItems)))
                booleanThis = false;
            return booleanThis;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("XmPushActionCollectData");
        stringBuilder.append("(");
        stringBuilder.append("dataCollectionItems:");
        if (this.dataCollectionItems == null) {
            stringBuilder.append("null");
        } else {
            stringBuilder.append(this.dataCollectionItems);
        }
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}

package app.push2;

/** Stand-in for the Thrift runtime's TField: a field's wire type and id. */
public class TField {
    public final byte type;
    public final short id;

    public TField(byte type, short id) {
        this.type = type;
        this.id = id;
    }
}

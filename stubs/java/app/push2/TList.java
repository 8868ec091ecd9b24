package app.push2;

/** Stand-in for the Thrift runtime's TList: element wire type and count. */
public class TList {
    public final byte elemType;
    public final int size;

    public TList(byte elemType, int size) {
        this.elemType = elemType;
        this.size = size;
    }
}

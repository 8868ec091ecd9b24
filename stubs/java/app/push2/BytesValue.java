package app.push2;

/** Stand-in for protobuf-micro's ByteStringMicro: an immutable byte string. */
public final class BytesValue {
    public static final BytesValue EMPTY = new BytesValue(new byte[0]);
    public final byte[] bytes;

    public BytesValue(byte[] bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.length;
    }
}

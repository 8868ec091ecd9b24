package app.push2;

import java.nio.charset.StandardCharsets;

import proto.NotificationFilterBase;

/** Stand-in for protobuf-micro's CodedInputStreamMicro over a byte array. */
public class InputReader {
    private final byte[] buf;
    private int pos;
    private int limit;

    public InputReader(byte[] buf) {
        this.buf = buf;
        this.limit = buf.length;
    }

    public int readTag() {
        return pos >= limit ? 0 : readInt32();
    }

    public int readInt32() {
        return (int) readInt64();
    }

    public long readInt64() {
        long result = 0;
        for (int shift = 0; shift < 64 && pos < limit; shift += 7) {
            byte b = buf[pos++];
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
        }
        return result;
    }

    private byte[] readRaw(int size) {
        byte[] out = new byte[Math.max(0, Math.min(size, limit - pos))];
        System.arraycopy(buf, pos, out, 0, out.length);
        pos += out.length;
        return out;
    }

    public String readString() {
        return new String(readRaw(readInt32()), StandardCharsets.UTF_8);
    }

    public BytesValue readBytes() {
        return new BytesValue(readRaw(readInt32()));
    }

    public void readMessage(NotificationFilterBase message) {
        int length = readInt32();
        int oldLimit = limit;
        limit = Math.min(oldLimit, pos + length);
        message.mergeFrom(this);
        pos = limit;
        limit = oldLimit;
    }

    /** Skips the field of the tag; false for an end-group tag or an unknown wire type. */
    public boolean skipField(int tag) {
        switch (tag & 7) {
            case 0: readInt64(); return true;
            case 1: readRaw(8); return true;
            case 2: readRaw(readInt32()); return true;
            case 5: readRaw(4); return true;
            default: return false;
        }
    }
}

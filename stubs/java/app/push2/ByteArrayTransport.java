package app.push2;

import proto.NotificationFilterBase;

/** Stand-in for the Thrift runtime's TMemoryInputTransport: reads buffer from position to limit. */
public class ByteArrayTransport extends NotificationFilterBase {
    public byte[] buffer;
    public int position;
    public int limit;

    public ByteArrayTransport(int kind) {
        super(kind);
    }

    @Override
    public int read(byte[] buf, int off, int len) {
        int n = Math.min(len, limit - position);
        System.arraycopy(buffer, position, buf, off, n);
        position += n;
        return n;
    }
}

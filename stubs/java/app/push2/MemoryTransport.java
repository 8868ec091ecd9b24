package app.push2;

import proto.NotificationFilterBase;

/** Stand-in for the Thrift runtime's TMemoryBuffer: writes go to buffer. */
public class MemoryTransport extends NotificationFilterBase {
    public ByteOutputBuffer buffer = new ByteOutputBuffer(32);

    public MemoryTransport(int kind) {
        super(kind);
    }

    @Override
    public void write(byte[] buf, int off, int len) {
        buffer.write(buf, off, len);
    }
}

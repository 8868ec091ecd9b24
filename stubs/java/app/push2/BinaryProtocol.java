package app.push2;

import java.nio.charset.StandardCharsets;

import proto.NotificationFilterBase;
import protocol.Protocol;

/** Stand-in for the Thrift runtime's TBinaryProtocol over a transport. */
public class BinaryProtocol extends Protocol {
    public final NotificationFilterBase transport;
    public int maxLength = Integer.MAX_VALUE;

    public BinaryProtocol(NotificationFilterBase transport) {
        this.transport = transport;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    private void out(byte[] b) {
        transport.write(b, 0, b.length);
    }

    private byte[] in(int n) throws ThriftException {
        if (n < 0 || n > maxLength) {
            throw new ProtocolException("bad length " + n);
        }
        byte[] b = new byte[n];
        int read = 0;
        while (read < n) {
            int r = transport.read(b, read, n - read);
            if (r <= 0) {
                throw new ProtocolException("no more data");
            }
            read += r;
        }
        return b;
    }

    private long readLong(int n) throws ThriftException {
        byte[] b = in(n);
        long v = 0;
        for (byte x : b) {
            v = v << 8 | (x & 0xff);
        }
        return v;
    }

    private void writeLong(long v, int n) {
        byte[] b = new byte[n];
        for (int i = n - 1; i >= 0; i--, v >>= 8) {
            b[i] = (byte) v;
        }
        out(b);
    }

    @Override public void writeStructBegin() {}
    @Override public void writeStructEnd() {}
    @Override public void writeFieldBegin(TField field) { out(new byte[]{field.type}); writeLong(field.id, 2); }
    @Override public void writeFieldEnd() {}
    @Override public void writeFieldStop() { out(new byte[]{0}); }
    @Override public void writeListBegin(TList list) { out(new byte[]{list.elemType}); writeLong(list.size, 4); }
    @Override public void writeListEnd() {}
    @Override public void writeI32(int value) { writeLong(value, 4); }
    @Override public void writeI64(long value) { writeLong(value, 8); }
    @Override public void writeBool(boolean value) { out(new byte[]{(byte) (value ? 1 : 0)}); }
    @Override public void writeString(String value) { writeBinary(value.getBytes(StandardCharsets.UTF_8)); }
    @Override public void writeBinary(byte[] value) { writeI32(value.length); out(value); }
    @Override public void readStructBegin() {}
    @Override public void readStructEnd() {}
    @Override public TField readFieldBegin() throws ThriftException {
        byte type = in(1)[0];
        return new TField(type, type == 0 ? 0 : (short) readLong(2));
    }
    @Override public void readFieldEnd() {}
    @Override public TList readListBegin() throws ThriftException { byte type = in(1)[0]; return new TList(type, (int) readLong(4)); }
    @Override public void readListEnd() {}
    @Override public boolean readBool() throws ThriftException { return in(1)[0] == 1; }
    @Override public byte readByte() throws ThriftException { return in(1)[0]; }
    @Override public short readI16() throws ThriftException { return (short) readLong(2); }
    @Override public int readI32() throws ThriftException { return (int) readLong(4); }
    @Override public long readI64() throws ThriftException { return readLong(8); }
    @Override public double readDouble() throws ThriftException { return Double.longBitsToDouble(readLong(8)); }
    @Override public byte[] readBinary() throws ThriftException { return in(readI32()); }
    @Override public String readString() throws ThriftException { return new String(readBinary(), StandardCharsets.UTF_8); }
}

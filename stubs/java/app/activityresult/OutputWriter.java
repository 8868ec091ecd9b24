package app.activityresult;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.push2.BytesValue;
import proto.NotificationFilterBase;

/** Stand-in for protobuf-micro's CodedOutputStreamMicro (bundled with the MiPush SDK): writes and sizes fields. */
public class OutputWriter {
    private final OutputStream out;

    public OutputWriter(OutputStream out) {
        this.out = out;
    }

    public void writeRawVarint64(long value) throws IOException {
        while ((value & ~0x7fL) != 0) {
            out.write((int) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    public void writeRawVarint32(int value) throws IOException {
        writeRawVarint64(value & 0xffffffffL);
    }

    public void writeRawBool(int value) throws IOException {
        out.write(value);
    }

    public void writeTag(int field, int wireType) throws IOException {
        writeRawVarint32(field << 3 | wireType);
    }

    public void writeInt32(int field, int value) throws IOException {
        writeTag(field, 0);
        writeRawVarint64(value);
    }

    public void writeString(int field, String value) throws IOException {
        writeBytes(field, new BytesValue(value.getBytes(StandardCharsets.UTF_8)));
    }

    public void writeBytes(int field, BytesValue value) throws IOException {
        writeTag(field, 2);
        writeRawVarint32(value.size());
        out.write(value.bytes);
    }

    public void writeMessage(int field, NotificationFilterBase message) throws IOException {
        writeTag(field, 2);
        writeRawVarint32(message.getSerializedSize());
        message.writeTo(this);
    }

    public static int computeRawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7fL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    public static int computeRawVarint32Size(int value) {
        return computeRawVarint64Size(value & 0xffffffffL);
    }

    public static int computeTagSize(int field) {
        return computeRawVarint32Size(field << 3);
    }

    public static int computeInt32Size(int field, int value) {
        return computeTagSize(field) + computeRawVarint64Size(value);
    }

    public static int computeBytesSize(int field, BytesValue value) {
        return computeTagSize(field) + computeRawVarint32Size(value.size()) + value.size();
    }

    public static int computeStringSize(int field, String value) {
        return computeBytesSize(field, new BytesValue(value.getBytes(StandardCharsets.UTF_8)));
    }

    public static int computeMessageSize(int field, NotificationFilterBase message) {
        int size = message.getSerializedSize();
        return computeTagSize(field) + computeRawVarint32Size(size) + size;
    }
}

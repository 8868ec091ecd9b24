/*
 * Protobuf-style message with six optional fields: strings 1 and 2, int64 varints 3 and 4, a bool
 * 5 and an int32 6. Each field has a presence flag. mergeFrom sets the flag for each field it
 * reads, and writeTo and computeSerializedSize consider only flagged fields. serializedSize
 * returns the cached size and computes it on first use.
 */
package app.push2;

import java.io.IOException;

import proto.NotificationFilterBase;
import app.activityresult.OutputWriter;

public final class TrafficMessage extends NotificationFilterBase {

    public boolean hasTitle;
    public String title;

    public boolean hasMessage;
    public String message;

    public boolean hasTimestamp;
    public long timestamp;

    public boolean hasDuration;
    public long duration;

    public boolean hasEnabled;
    public boolean enabled;

    public boolean hasCount;
    public int count;

    /**
     * A value of -1 means the size has not been computed yet.
     */
    public int cachedSize = -1;

    @Override
    public final int serializedSize() {
        if (cachedSize < 0) computeSerializedSize();
        return cachedSize;
    }

    @Override
    public final NotificationFilterBase mergeFrom(InputReader reader) {
        while (true) {
            int tag = reader.readTag();
            switch (tag) {
                // A zero tag marks the end of the input.
                case 0: return this;
                // Tag 0x0a = (1 << 3) | 2: field 1, length-delimited string. 0x12 is field 2 with
                // the same wire type.
                case 0x0a:
                    title = reader.readString();
                    hasTitle = true;
                    break;
                case 0x12:
                    message = reader.readString();
                    hasMessage = true;
                    break;
                // Tag 0x18 = 24 = (3 << 3) | 0: field 3 as a varint. 0x20, 0x28 and 0x30 are
                // fields 4, 5 and 6, also varints.
                case 0x18:
                    timestamp = reader.readInt64();
                    hasTimestamp = true;
                    break;
                case 0x20:
                    duration = reader.readInt64();
                    hasDuration = true;
                    break;
                case 0x28:
                    // Any nonzero varint reads as true.
                    enabled = reader.readInt32() != 0;
                    hasEnabled = true;
                    break;
                case 0x30:
                    count = reader.readInt32();
                    hasCount = true;
                    break;
                default:
                    // The parse stops when an unknown field cannot be skipped.
                    if (!reader.skipField(tag)) return this;
                    break;
            }
        }
    }

    @Override
    public final void writeTo(OutputWriter writer) throws IOException {
        if (hasTitle) {
            writer.writeString(1, title);
        }
        if (hasMessage) {
            writer.writeString(2, message);
        }
        if (hasTimestamp) {
            long ts = timestamp;
            // Wire type 0 (varint) tag for field 3, followed by the raw 64-bit varint.
            writer.writeTag(3, 0);
            writer.writeRawVarint64(ts);
        }
        if (hasDuration) {
            long dur = duration;
            writer.writeTag(4, 0);
            writer.writeRawVarint64(dur);
        }
        if (hasEnabled) {
            boolean en = enabled;
            writer.writeTag(5, 0);
            // The bool is written as a single raw value, 1 for true and 0 for false.
            writer.writeRawBool(en ? 1 : 0);
        }
        if (hasCount) {
            writer.writeInt32(6, count);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = 0;
        if (hasTitle) {
            size += OutputWriter.computeStringSize(1, title);
        }
        if (hasMessage) {
            size += OutputWriter.computeStringSize(2, message);
        }
        if (hasTimestamp) {
            long value = timestamp;
            size += OutputWriter.computeTagSize(3) + OutputWriter.computeRawVarint64Size(value);
        }
        if (hasDuration) {
            long value = duration;
            size += OutputWriter.computeTagSize(4) + OutputWriter.computeRawVarint64Size(value);
        }
        if (hasEnabled) {
            // The bool's varint 0 or 1 always fits in one byte, plus the tag size.
            size += 1 + OutputWriter.computeTagSize(5);
        }
        if (hasCount) {
            size += OutputWriter.computeInt32Size(6, count);
        }
        // The total is stored so later serializedSize calls skip this work.
        cachedSize = size;
        return size;
    }

    public TrafficMessage(int kind) {
        // kind goes to the base constructor unchanged.
        super(kind);
    }
}

/*
 * Protobuf-style message with an optional bytes field 1 and an optional nested message field 2,
 * each paired with a presence flag. mergeFrom reads tags from an InputReader until it reaches a
 * zero tag or a field it cannot skip, setting the flag for each field it reads. writeTo and
 * computeSerializedSize cover only the flagged fields. serializedSize returns the cached total,
 * computing it on first use.
 */
package app.push2;

import java.io.IOException;

import proto.NotificationFilterBase;
import app.activityresult.OutputWriter;

public final class ConfigMessage extends NotificationFilterBase {
    public ConfigMessage() {
        super(1);
        data = BytesValue.EMPTY;
        config = null;

        // A value of -1 means the size has not been computed yet, so the first serializedSize call
        // computes it.
        cachedSize = -1;
    }

    public boolean hasData;
    public BytesValue data;

    public boolean hasConfig;
    public NestedConfig config;

    public int cachedSize;

    @Override
    public final int serializedSize() {
        if (cachedSize < 0) {
            // Compute it.
            computeSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public final NotificationFilterBase mergeFrom(InputReader input) {
        while (true) {
            // Tags use protobuf encoding, (field number << 3) | wire type.
            int tag = input.readTag();
            switch (tag) {
                // A zero tag marks the end of the input.
                case 0:
                    // Done.
                    return this;
                default: {
                    // The parse also stops early when skipField reports that the unknown field
                    // could not be skipped.
                    if (!input.skipField(tag)) {
                        // Done.
                        return this;
                    }
                    break;
                }
                // Tag 10 = (1 << 3) | 2: field 1, length-delimited bytes.
                case 10: {
                    BytesValue value = input.readBytes();
                    hasData = true;
                    data = value;
                    break;
                }
                // Tag 18 = (2 << 3) | 2: field 2, a length-delimited nested message parsed into a
                // fresh NestedConfig.
                case 18: {
                    NestedConfig value = new NestedConfig();
                    input.readMessage(value);
                    hasConfig = true;
                    config = value;
                    break;
                }
            }
        }
    }

    @Override
    public final void writeTo(OutputWriter output) throws IOException {
        if (hasData) {
            output.writeBytes(1, data);
        }
        if (hasConfig) {
            output.writeMessage(2, config);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = 0;
        if (hasData) {
            size += OutputWriter.computeBytesSize(1, data);
        }
        if (hasConfig) {
            size += OutputWriter.computeMessageSize(2, config);
        }
        // The total is stored so later serializedSize calls skip this work.
        cachedSize = size;
        return size;
    }
}

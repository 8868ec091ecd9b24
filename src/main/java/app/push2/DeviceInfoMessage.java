/*
 * Represents a message of fifteen optional fields (integers, strings, byte blobs and one nested
 * NestedConfig) encoded in the protobuf wire format. Each value has a has-flag. mergeFrom sets the
 * flag when it reads the field, and writeTo and computeSerializedSize emit the field only when the
 * flag is set, so the flag, not the value, decides presence. computeSerializedSize stores its
 * result in cachedSize, which getSerializedSize then reuses.
 */
package app.push2;

import app.activityresult.OutputWriter;
import proto.NotificationFilterBase;

import java.io.IOException;

public final class DeviceInfoMessage extends NotificationFilterBase {
    public int code;

    public boolean hasCode;

    public int count;

    public boolean hasCount;
    public int id;
    public boolean hasId;
    public boolean hasLabel;
    public String title;
    public NestedConfig nested;
    public BytesValue extra;
    public BytesValue payload;
    public String summary;
    public boolean hasTitle;
    public String detail;
    public boolean hasName;
    public String name;
    /**
     * A value of -1 means no size has been computed yet. Any non-negative value is returned as is,
     * so a size computed before later field changes is reused until computeSerializedSize runs
     * again.
     */
    public int cachedSize = -1;
    public String label;
    public int version;
    public boolean hasVersion;
    public boolean hasDetail;
    public boolean hasSummary;
    public int level;
    public String url;
    public int timeout;
    public boolean hasLevel;
    public boolean hasNested;
    public boolean hasUrl;
    public boolean hasExtra;
    public boolean hasTimeout;
    public boolean hasPayload;

    public DeviceInfoMessage(int kind) {
        super(kind);
    }

    @Override
    public final int getSerializedSize() {
        int cachedSize = this.cachedSize;
        // The size is computed only on first use; computeSerializedSize saves it in cachedSize for
        // later calls.
        if (cachedSize < 0) {
            cachedSize = computeSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public final NotificationFilterBase mergeFrom(InputReader inputReader) {
        int l;
        while (true) {
            // Each tag is the field number shifted left by three, ORed with the wire type. 8 is
            // field 1 as a varint, 18 is field 2 as length-delimited (2 << 3 | 2), and 74 is field
            // 9 as length-delimited.
            l = inputReader.readTag();
            switch (l) {
                // Tag 0 marks the end of input, so the message built so far is returned.
                case 0:
                    return this;
                default:
                    // Unknown tags are skipped; if skipField returns false, parsing stops and
                    // keeps whatever fields were already read.
                    if (!inputReader.skipField(l)) {
                        return this;
                    }
                    break;
                case 8:
                    this.id = inputReader.readInt32();
                    this.hasId = true;
                    break;
                case 18:
                    this.name = inputReader.readString();
                    this.hasName = true;
                    break;
                case 26:
                    this.title = inputReader.readString();
                    this.hasTitle = true;
                    break;
                case 34:
                    this.summary = inputReader.readString();
                    this.hasSummary = true;
                    break;
                case 40:
                    this.count = inputReader.readInt32();
                    this.hasCount = true;
                    break;
                case 50:
                    this.label = inputReader.readString();
                    this.hasLabel = true;
                    break;
                case 58:
                    this.detail = inputReader.readString();
                    this.hasDetail = true;
                    break;
                case 66:
                    this.url = inputReader.readString();
                    this.hasUrl = true;
                    break;
                case 74:
                    // A fresh NestedConfig is filled and replaces any earlier one, so a repeated
                    // field 9 is not merged into the previous value.
                    NestedConfig c = new NestedConfig();
                    inputReader.readMessage(c);
                    this.nested = c;
                    this.hasNested = true;
                    break;
                case 80:
                    this.version = inputReader.readInt32();
                    this.hasVersion = true;
                    break;
                case 90:
                    this.payload = inputReader.readBytes();
                    this.hasPayload = true;
                    break;
                case 98:
                    this.extra = inputReader.readBytes();
                    this.hasExtra = true;
                    break;
                case 104:
                    this.code = inputReader.readInt32();
                    this.hasCode = true;
                    break;
                case 112:
                    this.level = inputReader.readInt32();
                    this.hasLevel = true;
                    break;
                case 120:
                    this.timeout = inputReader.readInt32();
                    this.hasTimeout = true;
                    // Here continue has the same effect as break: control goes back to the loop to
                    // read the next tag.
                    continue;
            }
        }
    }

    @Override
    public final void writeTo(OutputWriter outputWriter)
            throws IOException {
        if (this.hasId) {
            // Field 1 is written as a raw tag and varint instead of through writeInt32; tag (1, 0)
            // encodes to 8, the value mergeFrom matches.
            outputWriter.writeTag(1, 0);
            outputWriter.writeRawVarint32(this.id);
        }
        if (this.hasName) {
            outputWriter.writeString(2, this.name);
        }
        if (this.hasTitle) {
            outputWriter.writeString(3, this.title);
        }
        if (this.hasSummary) {
            outputWriter.writeString(4, this.summary);
        }
        if (this.hasCount) {
            outputWriter.writeInt32(5, this.count);
        }
        if (this.hasLabel) {
            outputWriter.writeString(6, this.label);
        }
        if (this.hasDetail) {
            outputWriter.writeString(7, this.detail);
        }
        if (this.hasUrl) {
            outputWriter.writeString(8, this.url);
        }
        if (this.hasNested) {
            outputWriter.writeMessage(9, this.nested);
        }
        if (this.hasVersion) {
            outputWriter.writeInt32(10, this.version);
        }
        if (this.hasPayload) {
            // Fields 11 and 12 are written as length-delimited bytes, which matches tags 90 and 98
            // in mergeFrom.
            outputWriter.writeBytes(11, this.payload);
        }
        if (this.hasExtra) {
            outputWriter.writeBytes(12, this.extra);
        }
        if (this.hasCode) {
            outputWriter.writeInt32(13, this.code);
        }
        if (this.hasLevel) {
            outputWriter.writeInt32(14, this.level);
        }
        if (this.hasTimeout) {
            outputWriter.writeInt32(15, this.timeout);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int i = 0;
        if (this.hasId) {
            // Plain assignment works because i starts at 0 and this is the first field counted;
            // the tag plus varint size matches what writeTo emits for field 1.
            i = OutputWriter.computeTagSize(1) + OutputWriter.computeRawVarint32Size(this.id);
        }
        if (this.hasName) {
            i += OutputWriter.computeStringSize(2, this.name);
        }
        if (this.hasTitle) {
            i += OutputWriter.computeStringSize(3, this.title);
        }
        if (this.hasSummary) {
            i += OutputWriter.computeStringSize(4, this.summary);
        }
        if (this.hasCount) {
            i += OutputWriter.computeInt32Size(5, this.count);
        }
        if (this.hasLabel) {
            i += OutputWriter.computeStringSize(6, this.label);
        }
        if (this.hasDetail) {
            i += OutputWriter.computeStringSize(7, this.detail);
        }
        if (this.hasUrl) {
            i += OutputWriter.computeStringSize(8, this.url);
        }
        if (this.hasNested) {
            i += OutputWriter.computeMessageSize(9, this.nested);
        }
        if (this.hasVersion) {
            i += OutputWriter.computeInt32Size(10, this.version);
        }
        if (this.hasPayload) {
            i += OutputWriter.computeBytesSize(11, this.payload);
        }
        if (this.hasExtra) {
            i += OutputWriter.computeBytesSize(12, this.extra);
        }
        if (this.hasCode) {
            i += OutputWriter.computeInt32Size(13, this.code);
        }
        if (this.hasLevel) {
            i += OutputWriter.computeInt32Size(14, this.level);
        }
        if (this.hasTimeout) {
            i += OutputWriter.computeInt32Size(15, this.timeout);
        }
        // Stored so that getSerializedSize can skip this walk over the fields on later calls.
        this.cachedSize = i;
        return i;
    }
}

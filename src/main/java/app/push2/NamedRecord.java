/*
 * Protobuf-encoded message with three optional fields: a name string, a description string and a
 * nested NestedConfig child. Each has-flag records whether mergeFrom saw the field and decides
 * whether writeTo and computeSerializedSize include it. The computed size is cached in cachedSize.
 */
package app.push2;

import app.activityresult.OutputWriter;
import proto.NotificationFilterBase;

import java.io.IOException;

public final class NamedRecord extends NotificationFilterBase {
    /**
     * -1 marks the size as not yet computed; getSerializedSize computes it once and then returns
     * the stored value.
     */
    public int cachedSize = -1;
    public NestedConfig child;
    public boolean hasChild;
    public boolean hasDescription;
    public String description;
    public String name;
    public boolean hasName;

    public NamedRecord(int i) {
        super(i);
    }

    @Override
    public final int getSerializedSize() {
        int cachedSize = this.cachedSize;
        if (cachedSize < 0) {
            cachedSize = computeSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public final NotificationFilterBase mergeFrom(InputReader inputReader) {
        while (true) {
            int b = inputReader.readTag();
            if (b == 0) {
                return this;
            }
            // Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type (field
            // << 3 | 2).
            if (b == 10) {
                this.name = inputReader.readString();
                this.hasName = true;
            } else if (b == 18) {
                this.description = inputReader.readString();
                this.hasDescription = true;
            } else if (b == 26) {
                // A new child replaces any earlier one instead of being merged into it.
                NestedConfig xmPushActionDataCollectionItem = new NestedConfig();
                inputReader.readMessage(xmPushActionDataCollectionItem);
                this.child = xmPushActionDataCollectionItem;
                this.hasChild = true;
            } else if (!inputReader.skipField(b)) {
                return this;
            }
        }
    }

    @Override
    public final void writeTo(OutputWriter outputWriter)
            throws IOException {
        if (this.hasName) {
            outputWriter.writeString(1, this.name);
        }
        if (this.hasDescription) {
            outputWriter.writeString(2, this.description);
        }
        if (this.hasChild) {
            outputWriter.writeMessage(3, this.child);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int i = 0;
        if (this.hasName) {
            // Plain assignment is enough because i is still 0 when the first field is counted.
            i = OutputWriter.computeStringSize(1, this.name);
        }
        if (this.hasDescription) {
            i += OutputWriter.computeStringSize(2, this.description);
        }
        if (this.hasChild) {
            i += OutputWriter.computeMessageSize(3, this.child);
        }
        this.cachedSize = i;
        return i;
    }
}

package proto;

import android.service.notification.StatusBarNotification;

import java.io.IOException;

import app.activityresult.OutputWriter;
import app.push2.InputReader;
import app.push2.ProtocolException;

/**
 * Stand-in for three MiPush SDK bases merged under this one name (also imported as
 * app.notification. and notification.NotificationFilterBase): the notification filter
 * (matches/getFilterType), the Thrift TTransport (read/write) and the protobuf-micro MessageMicro
 * (mergeFrom/writeTo/sizes).
 */
public abstract class NotificationFilterBase {
    public final int kind;

    public NotificationFilterBase(int kind) {
        this.kind = kind;
    }

    public boolean matches(StatusBarNotification sbn) {
        return false;
    }

    public int getFilterType() {
        return 0;
    }

    public int read(byte[] buf, int off, int len) throws ProtocolException {
        throw new ProtocolException("read is not supported");
    }

    public void write(byte[] buf, int off, int len) {
    }

    public int serializedSize() {
        return getSerializedSize();
    }

    public int getSerializedSize() {
        return computeSerializedSize();
    }

    public int computeSerializedSize() {
        return 0;
    }

    public NotificationFilterBase mergeFrom(InputReader input) {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !input.skipField(tag)) {
                return this;
            }
        }
    }

    public void writeTo(OutputWriter output) throws IOException {
    }
}

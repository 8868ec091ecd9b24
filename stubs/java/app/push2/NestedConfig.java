package app.push2;

import proto.NotificationFilterBase;

/** Stand-in for the MiPush SDK's nested protobuf message: its fields are skipped when read. */
public class NestedConfig extends NotificationFilterBase {
    public NestedConfig() {
        super(0);
    }
}

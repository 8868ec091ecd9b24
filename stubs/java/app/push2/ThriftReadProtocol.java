package app.push2;

import proto.NotificationFilterBase;

/** Stand-in for the Thrift runtime's TBinaryProtocol as the SDK's deserializer names it. */
public class ThriftReadProtocol extends ThriftWriteProtocol {
    public ThriftReadProtocol(NotificationFilterBase transport) {
        super(transport);
    }
}

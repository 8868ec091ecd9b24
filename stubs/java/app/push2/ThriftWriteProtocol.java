package app.push2;

import proto.NotificationFilterBase;

/** Stand-in for the Thrift runtime's TBinaryProtocol as the SDK's serializer names it. */
public class ThriftWriteProtocol extends BinaryProtocol {
    public ThriftWriteProtocol(NotificationFilterBase transport) {
        super(transport);
    }
}

package app.push2;

/** Stand-in for the Thrift runtime's TProtocolException. */
public class ProtocolException extends ThriftException {
    public ProtocolException(String message) {
        super(message);
    }

    public ProtocolException(Throwable cause) {
        super(String.valueOf(cause));
        initCause(cause);
    }
}

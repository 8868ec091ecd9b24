package app.push2;

/** Stand-in for the Thrift runtime's TException. */
public class ThriftException extends Exception {
    public ThriftException(String message) {
        super(message);
    }
}

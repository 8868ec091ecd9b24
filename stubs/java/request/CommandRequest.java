package request;

/**
 * Stand-in for the ring SDK's request (the SDK is not published): kind READ (3) reads the ring's
 * characteristic whose type is data[0] (16 steps, 17, 18 battery, 20).
 */
public final class CommandRequest {
    public static final int READ = 3;

    public final int kind;
    public final byte[] data;

    public CommandRequest(int kind, byte[] data) {
        this.kind = kind;
        this.data = data;
    }
}

package pushlog;

/** Stand-in for the MiPush SDK's logger interface that an app hands to the SDK. */
public interface LogConfig {
    void log(String content);

    void log(String content, Throwable t);
}

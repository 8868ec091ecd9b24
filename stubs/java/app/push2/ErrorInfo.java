package app.push2;

/** Stand-in for the MiPush SDK's error report: code and detail message. */
public class ErrorInfo {
    public ErrorCode code;
    public String message;
}

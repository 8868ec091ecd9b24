package app.push2;

/** Stand-in for the MiPush SDK's queued statistics entry: its kind and value. */
public class LogEntry {
    public int type;
    public Object value;
}

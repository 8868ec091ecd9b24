package app.push2;

/** Stand-in for the MiPush SDK's name-value request parameter. */
public class KeyValue {
    public String key;
    public String value;
}

package pushcore;

/** Stand-in for the MiPush SDK's online-config value: key, type (1 int, 2 long, 3 string, 4 boolean) and the typed values. */
public class ConfigValue {
    public int key;
    public int valueType;
    public boolean cleared;
    public int intValue;
    public long longValue;
    public String stringValue;
    public boolean booleanValue;
}

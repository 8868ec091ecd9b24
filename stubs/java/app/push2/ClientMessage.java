package app.push2;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the MiPush SDK's client message: its string params. */
public class ClientMessage {
    public Map params = new HashMap();
    public String type;
    public String category;
    public int state;
    public String deviceId;
    public String packageName;
    public Map extra;
}

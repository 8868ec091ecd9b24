package pushcore;

import java.util.ArrayList;

/** Stand-in for the MiPush SDK's custom online-config message: a list of ConfigValue. */
public class CustomConfigMessage {
    public ArrayList values;

    @Override
    public String toString() {
        return "CustomConfigMessage(" + values + ")";
    }
}

/*
 * Base for named, versioned config entries, with a static resolver for the server host.
 */
package app.push2;

public abstract class PushConfig implements Cloneable {

    public static final String DEFAULT_HOST = new String(ConfigDecoder.decode(""));

    public static String overrideHost = null;

    public String name;

    public int version;

    public boolean enabled;

    public String extra;

    public static final String getHost() {
        // A non-null overrideHost wins over every mode.
        if (overrideHost != null) {
            return overrideHost;
        }
        // Mode 2 selects the sandbox host, mode 3 selects DEFAULT_HOST, and any other mode falls
        // back to the regular host.
        switch (ModeConfig.mode) {
            case 2:
                return "sandbox.xmpush.xiaomi.com";
            case 3:
                return DEFAULT_HOST;
            default:
                return "app.chat.xiaomi.net";
        }
    }
}

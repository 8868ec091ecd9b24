package app.push2;

/** Stand-in for the MiPush SDK's online-config type enum. */
public enum ChannelType {
    MISC_CONFIG(1),
    PLUGIN_CONFIG(2);

    public final int value;

    ChannelType(int value) {
        this.value = value;
    }

    public static ChannelType findByValue(int value) {
        for (ChannelType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}

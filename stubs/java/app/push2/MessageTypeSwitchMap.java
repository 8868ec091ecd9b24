package app.push2;

/** Stand-in for the switch map the compiler makes for MessageType: ordinal to case label. */
public final class MessageTypeSwitchMap {
    public static final int[] INDEX = new int[MessageType.values().length];

    static {
        for (int i = 0; i < INDEX.length; i++) {
            INDEX[i] = i + 1;
        }
    }
}

package app.pushmessage;

import java.util.List;

/** Stand-in for the vivo push client SDK's alias/tag message: package, entries and kind (0 set, 1 delete). */
public class PushMessageImpl extends PushMessage {
    public final String packageName;
    public final List entries;
    public final int kind;

    public PushMessageImpl(String packageName, List entries, int kind) {
        this.packageName = packageName;
        this.entries = entries;
        this.kind = kind;
    }
}

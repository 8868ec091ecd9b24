package client;

import android.os.Bundle;

/** Stand-in for the vivo push client SDK's command: its code and the extras it came with. */
public class PushCommand {
    public final int command;
    public String packageName;
    public Bundle extras = new Bundle();

    public PushCommand(int command) {
        this.command = command;
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + command + ")";
    }
}

package app.push2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MiPush SDK's connection statistics store: the power-stats switch (off unless
 * set) and the disconnection records kept for upload.
 */
public final class ConnectionRecords {
    public static final List records = new ArrayList();
    public static volatile boolean enabled;

    public static boolean isEnabled(Context context) {
        return enabled;
    }
}

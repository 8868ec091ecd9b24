package app.push2;

import java.io.File;

/** Stand-in for the MiPush SDK's storage check: the directory's parent can be written. */
public final class ManifestHelper {
    public static boolean isAvailable(File dir) {
        File parent = dir.getParentFile();
        return parent != null && parent.canWrite();
    }
}

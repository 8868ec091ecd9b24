package app.push2;

import java.io.File;

/** Stand-in for the MiPush SDK's file check: a path can be used when it exists or its parent directory can be made. */
public final class FileCheck {
    public static boolean isUsable(File file) {
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        return parent != null && (parent.isDirectory() || parent.mkdirs());
    }
}

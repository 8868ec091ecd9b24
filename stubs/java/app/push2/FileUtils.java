package app.push2;

import java.io.File;

/** Stand-in for the MiPush SDK's directory check. */
public final class FileUtils {
    public static boolean ensureDir(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }
}

package core;

import java.io.File;
import java.io.IOException;

import checksum.Md5Utils;

/** Stand-in for the ring SDK's file helpers (the SDK is not published). */
public final class BleUtils {
    private BleUtils() {
    }

    /** A file in the directory whose MD5 is md5, or null. */
    public static File findFileByMd5(File dir, String md5) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isFile() && md5.equalsIgnoreCase(Md5Utils.md5(file))) {
                return file;
            }
        }
        return null;
    }

    public static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        dir.delete();
    }
}

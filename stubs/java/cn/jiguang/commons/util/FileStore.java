package cn.jiguang.commons.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Stand-in for JCommon's file cache: one file per cache id under files/jcommon. */
public final class FileStore {
    static volatile File dir = new File(System.getProperty("java.io.tmpdir"), "jcommon");

    public static String getPath(int cacheId) {
        return new File(dir, cacheId + ".cache").getPath();
    }

    public static boolean write(String path, String data) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void delete(String path) {
        new File(path).delete();
    }
}

package checksum;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for the ring SDK's MD5 helper (the SDK is not published). */
public final class Md5Utils {
    private Md5Utils() {
    }

    /** The file's MD5 as lowercase hex. */
    public static String md5(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    public static boolean checkFile(File file, String md5) {
        try {
            return file != null && md5 != null && md5.equalsIgnoreCase(md5(file));
        } catch (IOException e) {
            return false;
        }
    }
}

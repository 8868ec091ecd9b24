package pushcore;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

/** Stand-in for the MiPush SDK's helpers that CommonUtils calls (same members as app.push2.PushUtils). */
public class PushUtils {
    public static boolean isCollectionEmpty(Collection c) {
        return c == null || c.isEmpty();
    }

    public static String md5Uppercase(String s) {
        if (s == null || s.isEmpty()) {
            return "";
        }
        try {
            return String.format("%1$032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            return s;
        }
    }
}

package util;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;

/**
 * Stand-in for the vivo push client SDK's key access. The system push service signs what it
 * delivers; here that service is simulated on this device, with an RSA key pair made once per
 * process: getPublicKey is what the client verifies with, sign what the simulated service signs with.
 */
public final class KeyUtils {
    private static KeyPair keyPair;

    private static synchronized KeyPair keyPair() throws GeneralSecurityException {
        if (keyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        }
        return keyPair;
    }

    public static PublicKey getPublicKey(Context context) {
        try {
            return keyPair().getPublic();
        } catch (GeneralSecurityException e) {
            PushLog.error("KeyUtils", "no key: " + e.getMessage());
            return null;
        }
    }

    /** Base64 SHA256withRSA signature of content, as the system push service sends it. */
    public static String sign(String content) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keyPair().getPrivate());
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}

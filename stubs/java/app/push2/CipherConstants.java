package app.push2;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Stand-in for the MiPush SDK's data-file cipher: the AES/CBC iv, block decryption and the extraction flag. */
public final class CipherConstants {
    public static final byte[] iv = "push-data-iv-16b".getBytes(StandardCharsets.US_ASCII);
    public static volatile boolean extracting;

    public static byte[] decrypt(byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}

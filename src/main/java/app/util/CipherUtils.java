/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, keyed from a passphrase.
 * decrypt expects exactly the layout that encrypt produces, so only encrypt's output is valid
 * decrypt input, and both calls must use the same phrase.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * AES block size; the IV fills exactly this many leading bytes of every encoded value.
     */
    private static final int IV_LENGTH = 16;

    /** AES-256 keyed by the SHA-256 of phrase; Base64 of a random IV followed by the cipher text. */
    public static String encrypt(String phrase, String value) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(phrase), new IvParameterSpec(iv));
        // PKCS5 padding rounds up to a whole block, so a 5-byte value yields 16 cipher bytes and
        // 32 bytes before Base64, while an exact 16-byte value gains a full padding block and
        // yields 32 cipher bytes.
        byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }


    public static String decrypt(String phrase, String value) throws Exception {
        // After decoding there must be at least IV_LENGTH bytes; shorter input makes the
        // IvParameterSpec constructor or doFinal throw.
        byte[] in = Base64.decode(value, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keyOf(phrase), new IvParameterSpec(in, 0, IV_LENGTH));
        // Only the bytes after the IV are deciphered; a wrong phrase usually ends in a padding
        // exception from doFinal.
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec keyOf(String phrase) throws Exception {
        // SHA-256 always yields 32 bytes, so the key is AES-256 whatever the phrase length.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(phrase.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(key, "AES");
    }
}

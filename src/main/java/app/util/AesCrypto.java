/*
 * Encrypts and decrypts UTF-8 text with a key given as a string. Each call builds a fresh Cipher,
 * so calls share no state. A value only decrypts under the same key it was encrypted with.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES/ECB/PKCS5Padding with the key's UTF-8 bytes (16/24/32 of them); Base64 text out and in. */
public class AesCrypto {
    public static String encrypt(String key, String data) throws Exception {
        // NO_WRAP keeps the Base64 output on one line; decrypt reads it back with the same flag.
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String key, String data) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // For example, a 16-character ASCII key gives 16 bytes (AES-128). Non-ASCII characters
        // take several bytes each, so they change the length, and any length outside the allowed
        // sizes makes init throw.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}

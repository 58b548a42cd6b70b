package me.justin.commonlib.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of short texts (AES/ECB/PKCS5Padding), the result in Base64 with line breaks
 * (android.util.Base64.DEFAULT). A key of 16, 24 or 32 UTF-8 bytes is used as it is; any other
 * key text is hashed with MD5 into a 128-bit key.
 */
public class AesUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private AesUtils() {
    }

    /**
     * Returns null when encryption fails.
     */
    public static String encode(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"));
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF8));
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] keyBytes(String key) throws Exception {
        byte[] bytes = key.getBytes(UTF8);
        if (bytes.length == 16 || bytes.length == 24 || bytes.length == 32) {
            return bytes;
        }
        return MessageDigest.getInstance("MD5").digest(bytes);
    }
}

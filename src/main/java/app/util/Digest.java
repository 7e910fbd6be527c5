package app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of the text as lower-case hex (the md5 request parameter and the sign header). Null gives null.
 */
public class Digest {
    public static String digest(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(plainText.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}

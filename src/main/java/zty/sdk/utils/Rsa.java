package zty.sdk.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Rsa {

    /** The MD5 of text's bytes in charset, as 32 lower-case hex digits. */
    public static String getMD5(String text, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            // BigInteger drops leading zero bytes; %032x pads them back, so the result is always
            // 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // An unknown charset name ends here as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Computes the MD5 digest of a string's UTF-8 bytes as 32 lower-case hex characters. A null input,
 * or any exception thrown while hashing, gives null.
 */
package app.runtime;

import java.security.MessageDigest;

/** MD5 digests as lower-case hex, for cache keys, request signatures and ids. */
public final class HashUtils {

    public static String md5(String input) {
        if (input == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns a negative byte such as -1 into 255, so %02x prints ff and never
                // a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String hash(String input) {
        return md5(input);
    }
}

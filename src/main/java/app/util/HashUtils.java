/*
 * Converts byte arrays to text at two characters per byte, and hashes strings with MessageDigest.
 * byteToHex maps a byte's high and low four bits to entries of hexDigits, and bytesToHex joins
 * those for a whole array. hashString passes its digest through bytesToHex, while digestToHex
 * formats its digest with Integer.toHexString instead. The algorithm names and table entries are
 * resolved through the StringDecoder classes.
 */
package app.util;

import java.security.MessageDigest;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public final class HashUtils {

    /**
     * Sixteen entries that byteToHex indexes 0 to 15, so their order matters: the index equals the
     * four-bit value.
     */
    public static final String[] hexDigits = {
            StringDecoder2.decode(new byte[]{}, 17),
            StringDecoder2.decode(new byte[]{}, 195),
            StringDecoder.decode(new byte[]{}, 252),
            StringDecoder2.decode(new byte[]{}, 238),
            StringDecoder2.decode(new byte[]{}, 84),
            StringDecoder.decode(new byte[]{}, 186),
            StringDecoder2.decode(new byte[]{}, 198),
            StringDecoder.decode(new byte[]{}, 248),
            StringDecoder.decode(new byte[]{}, 6),
            StringDecoder2.decode(new byte[]{}, 226),
            StringDecoder.decode(new byte[]{}, 23),
            StringDecoder.decode(new byte[]{}, 19),
            StringDecoder2.decode(new byte[]{}, 245),
            StringDecoder2.decode(new byte[]{}, 68),
            StringDecoder.decode(new byte[]{}, 153),
            StringDecoder2.decode(new byte[]{}, 108)};

    public static String byteToHex(byte b) {
        int n = b;
        // Java bytes are signed, so this moves -128..-1 into 128..255; for example, -1 becomes
        // 255, which gives indexes 15 and 15.
        if (n < 0) {
            n += 256;
        }
        int high = n / 16;
        int low = n % 16;
        return hexDigits[high] + hexDigits[low];
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer str = new StringBuffer();
        // An empty array yields an empty string.
        for (int i = 0; i < bytes.length; i++) {
            str.append(byteToHex(bytes[i]));
        }
        return str.toString();
    }

    public static String digestToHex(String input) {
        try {
            String algorithm = StringDecoder2.decode(new byte[]{112, 101, 72, 85, 10}, 232);
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            // The input is read as bytes in the platform default charset.
            byte[] digest = messageDigest.digest(input.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            int i = digest.length;
            // Each byte adds exactly two characters: 0x0A becomes ffffff0a, and substring(6) keeps
            // 0a.
            for (int j = 0; j < i; j++) {
                // Forces two hex digits per byte by setting the upper bits and dropping them.
                stringBuilder.append(Integer.toHexString(digest[j] & 0xFF | 0xFFFFFF00).substring(6));
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the digest step throws, for example when the algorithm name is
        // unavailable.
        return "";
    }

    public static String hashString(String str) {
        String result = null;
        try {
            // If getInstance or the digest throws, result still holds this copy, so the caller
            // receives the unhashed input; a null str makes this line throw, and null is returned.
            result = new String(str);
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 198));
            result = bytesToHex(messageDigest.digest(result.getBytes()));
        } catch (Exception e) {}
        return result;
    }

}

/*
 * Message-digest helpers over java.security.MessageDigest. Text is turned into bytes with a named
 * charset, digested by one of several algorithms looked up through StringDecoder, and rendered as
 * hex by encodeHex from a lowercase or uppercase digit table. A fresh MessageDigest is obtained on
 * every call, so no digest state is shared between callers. digestBytesHexString takes its own
 * path: it formats the digest through BigInteger and turns errors into an empty string.
 */
package com.xiaomi.onetrack.config2;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    /**
     * Index n holds the digit for nibble value n, and encodeHex depends on there being exactly 16
     * entries.
     */
    private static final char[] lowerHexDigits = {
            48,  49,  50,  51,  52,  53,  54,
            '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f'
    };
    private static final char[] upperHexDigits = {
            48,  49,  50,  51,  52,  53,  54,
            '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F'
    };
    private static final String digestAlgorithm;

    static {
        digestAlgorithm = StringDecoder.decode(new byte[]{}, 81);
    }

    /**
     * Only the message of NoSuchAlgorithmException survives in the RuntimeException, so a missing
     * algorithm reaches callers as an unchecked error.
     */
    public static MessageDigest getDigest(String algorithmName) {
        try {
            return MessageDigest.getInstance(algorithmName);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * getBytesWithCharset gives null for a null string or an unsupported charset name, and that
     * null is passed straight to the digest.
     */
    public static byte[] digestTextBytes(String str) {
        return digestBytes(getBytesWithCharset(str, StringDecoder2.decode(new byte[]{}, 17)));
    }

    public static String digestTextHex(String str) {
        return toHex(digestTextBytes(str), true);
    }

    public static String digestTextDefaultHex(String str) {
        return toHex(digestTextDefaultBytes(str), true);
    }

    public static String digestTextHexLegacy(String str) {
        return toHex(digestTextSecondary(str), true);
    }

    public static byte[] digestTextSecondary(String str) {
        return digestBytesSecondary(getBytesWithCharset(str, StringDecoder2.decode(new byte[]{}, 3)));
    }

    public static byte[] digestTextDefaultBytes(String str) {
        return getDefaultDigest().digest(getBytesWithCharset(str, StringDecoder.decode(new byte[]{}, 160)));
    }

    /**
     * TextUtils.isEmpty covers both null and "", so neither reaches the digest. Other text is
     * encoded with the default charset.
     */
    public static String safeDigestHex(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return digestBytesHexString(str.getBytes());
    }

    public static String hexDigestBytes(byte[] data) {
        return toHex(digestBytes(data), true);
    }

    private static MessageDigest getDefaultDigest() {
        return getDigest(StringDecoder2.decode(new byte[]{}, 162));
    }

    public static String hexDigestBytesDefault(byte[] data) {
        return toHex(digestBytesSecondary(data), true);
    }

    /**
     * BigInteger(1, ...) reads the digest as a positive magnitude, so the formatted number has no
     * minus sign. Null data or any exception gives "", and the result is lowercased either way.
     */
    public static String digestBytesHexString(byte[] data) {
        String digestHex;
        if (data != null) {
            try {
                MessageDigest instance = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 167));
                instance.update(data);
                digestHex = String.format(StringDecoder.decode(new byte[]{}, 163), new BigInteger(1, instance.digest()));
            } catch (Exception e) {
                Logger2.log(StringDecoder2.decode(new byte[]{}, 81), StringDecoder2.decode(new byte[]{}, 40) + e);
                digestHex = "";
            }
        } else {
            digestHex = "";
        }
        return digestHex.toLowerCase();
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigest(StringDecoder2.decode(new byte[]{}, 97));
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(StringDecoder.decode(new byte[]{}, 202));
    }

    public static byte[] digestBytesSecondary(byte[] data) {
        return getSecondaryDigest().digest(data);
    }

    public static byte[] digestBytes(byte[] data) {
        return getPrimaryDigest().digest(data);
    }

    /**
     * Every caller in this class passes true, which selects the lowercase table.
     */
    public static String toHex(byte[] hexValues, boolean lowerCase) {
        return new String(encodeHex(hexValues, lowerCase ? lowerHexDigits : upperHexDigits));
    }

    /**
     * The output has two characters per input byte, high nibble first.
     */
    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];
        int i = 0;
        for (int j = 0; j < l; j++) {
            // Masking before the unsigned shift removes sign-extension bits. Byte -1 becomes int
            // -1; & 0xF0 gives 240 and >>> 4 gives 15, while & 0x0F also gives 15, so the byte
            // becomes two copies of the last table entry.
            out[i++] = toDigits[(0xF0 & data[j]) >>> 4];
            out[i++] = toDigits[0x0F & data[j]];
        }
        return out;
    }

    private static byte[] getBytesWithCharset(String input, String charset) {
        if (input == null) {
            return null;
        }
        try {
            return input.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}

/*
 * Symmetric encryption helpers built on javax.crypto. Byte-array encrypt and decrypt take a
 * caller-supplied key, and string wrappers turn text keys into bytes with the platform default
 * charset and carry ciphertext as Base64 or hexadecimal. A static initializer prepares one 128-bit
 * KeyGenerator that generateKey shares. Failures inside the cipher calls are logged and become a
 * null result rather than an exception. hashSortedChars stands apart: it reorders a string's
 * characters and hands them to HashUtils for a hex digest.
 */
package com.xiaomi.onetrack.config2;

import android.util.Base64;

import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    private static KeyGenerator keyGenerator;
    private static final String keyAlgorithm;
    private static final String cipherTransform;
    private static final String charsetName;

    static {
        // The generator is set up once per class load. If lookup or init fails, the error is only
        // logged and keyGenerator stays null.
        try {
            keyGenerator = KeyGenerator.getInstance(StringDecoder.decode(new byte[]{}, 247));
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.log(Logger2.formatTag(StringDecoder2.decode(new byte[]{}, 11)),
                    StringDecoder2.decode(new byte[]{}, 195), e);
        }
        keyAlgorithm = StringDecoder.decode(new byte[]{}, 253);
        cipherTransform = StringDecoder2.decode(new byte[]{}, 171);
        charsetName = StringDecoder2.decode(new byte[]{}, 98);
    }

    /**
     * Each call draws a fresh random key of the size fixed by init(128), that is 16 bytes.
     */
    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, 100));
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 62));
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            // On any failure both log calls run and null is returned; the second call reports the
            // data and key lengths.
            Logger2.log(StringDecoder.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 113), e);
            Logger2.log(StringDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 206)
                    + data.length + StringDecoder.decode(new byte[]{}, 133) + key.length);
            return null;
        }
    }

    /**
     * Two hex characters make one byte, computed as high digit times 16 plus low digit: "af" gives
     * 10*16+15 = 175, stored as byte -81. A trailing odd character is ignored because the length
     * is halved, null or empty input yields null, and a non-hex character makes Integer.parseInt
     * throw NumberFormatException.
     */
    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() < 1) {
            return null;
        }
        byte[] bytes = new byte[(hex.length() / 2)];
        for (int i = 0; i < hex.length() / 2; i++) {
            int highIndex = i * 2;
            int lowIndex = highIndex + 1;
            bytes[i] = (byte) ((Integer.parseInt(hex.substring(highIndex, lowIndex), 16) * 16) + Integer.parseInt(hex.substring(lowIndex, highIndex + 2), 16));
        }
        return bytes;
    }

    /**
     * Flag 10 is Base64.URL_SAFE | Base64.NO_WRAP, the same as encryptToBase64. The decode sits
     * outside any try, so malformed Base64 throws here. Decrypted bytes become text in the default
     * charset.
     */
    public static String decryptFromBase64(String data, String key) {
        byte[] decrypted = decryptWithStringKey(Base64.decode(data, 10), key);
        return decrypted == null ? null : new String(decrypted);
    }

    /**
     * Text and key both use the platform default charset, so the key's byte length depends on that
     * charset.
     */
    private static byte[] encryptString(String text, String key) {
        return encrypt(text.getBytes(), key.getBytes());
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder2.decode(new byte[]{}, 131));
            Cipher instance = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 28));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger2.log(Logger2.formatTag(StringDecoder2.decode(new byte[]{}, 113)),
                    StringDecoder.decode(new byte[]{}, 25), e);
            return null;
        }
    }

    /**
     * Unlike decrypt, the key arrives as a String and is converted by toBytes. A null key reaches
     * SecretKeySpec as null; its exception is caught, logged and turned into null.
     */
    private static byte[] decryptWithStringKey(byte[] data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(toBytes(key), StringDecoder2.decode(new byte[]{}, 8));
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 206));
            instance.init(2, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger2.log(Logger2.formatTag(StringDecoder.decode(new byte[]{}, 16)),
                    StringDecoder.decode(new byte[]{}, 114), e);
            return null;
        }
    }

    private static byte[] toBytes(String text) {
        if (text != null) {
            return text.getBytes();
        }
        return null;
    }

    /**
     * This is the counterpart of encryptToHex: the hex text is decoded by hexToBytes before
     * decryption.
     */
    public static String decryptHexToString(String hex, String key) {
        byte[] decrypted = decryptWithStringKey(hexToBytes(hex), key);
        return decrypted == null ? null : new String(decrypted);
    }

    /**
     * Text made here must go through decryptFromBase64, since both use flags 10.
     */
    public static String encryptToBase64(String text, String key) {
        return Base64.encodeToString(encryptString(text, key), 10);
    }

    public static String encryptToHex(String text, String key) {
        return IoUtils.toHexString(encryptString(text, key));
    }

    /**
     * A null input becomes the text "null" through the concatenation before sorting. Any exception
     * is logged and the empty string is returned.
     */
    public static String hashSortedChars(String input) {
        String result = "";
        try {
            input = input + KeyStoreCipher.EMPTY;
            char[] charArray = input.toCharArray();
            // Reorder the characters before hashing
            for (int i = 0; i < charArray.length; i++) {
                // A swap happens whenever the char at i is smaller than the one at j. For "ba"
                // only j = 0 is visited: at i = 1, 'a' < 'b', so the array becomes "ab".
                for (int j = 0; j < charArray.length - 1; j++) {
                    if (charArray[i] < charArray[j]) {
                        char c = charArray[i];
                        charArray[i] = charArray[j];
                        charArray[j] = c;
                    }
                }
            }
            // safeDigestHex returns "" for empty text, so an empty input yields an empty result.
            result = HashUtils.safeDigestHex(new String(charArray));
        } catch (Exception e) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 23), "" + StringDecoder.decode(new byte[]{}, 157));
        }
        return result;
    }
}

/*
 * Decrypts Base64 text or raw bytes with a symmetric cipher whose key comes from a string.
 * decryptBase64 decodes the text and passes the bytes to decrypt. decrypt builds a 16-byte key
 * with buildKey and uses those same bytes as the IV. The algorithm and transformation names are
 * resolved through StringDecoder2 at runtime. Any failure yields null from decrypt and an empty
 * string from decryptBase64.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class CipherUtils {

    /**
     * Charset that buildKey uses to turn the key string into bytes; its name is resolved when the
     * class loads.
     */
    public static Charset keyCharset = Charset.forName(StringDecoder2.decode(new byte[]{}, 63));

    static {
        StringDecoder.decode(new byte[]{}, 123);
        StringDecoder2.decode(new byte[]{}, 84);
    }

    // The key bytes also serve as the IV.
    public static byte[] decrypt(byte[] data, String str) {
        try {
            byte[] keyBytes = buildKey(str);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, StringDecoder2.decode(new byte[]{}, 110));
            Cipher instance = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 248));
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, secretKeySpec, new IvParameterSpec(keyBytes));
            return instance.doFinal(data);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    // Truncates or pads the key to 16 bytes, padding with '0'.
    public static byte[] buildKey(String str) {
        byte[] bytes = str.getBytes(keyCharset);
        byte[] keyBytes = new byte[16];
        // Example: a key string whose bytes are 3 long gives those 3 bytes followed by thirteen
        // 48s, while one 20 bytes long keeps only its first 16.
        for (int i = 0; i < 16; i++) {
            if (bytes.length > i) {
                keyBytes[i] = bytes[i];
            } else {
                keyBytes[i] = 48;
            }
        }
        return keyBytes;
    }

    public static String decryptBase64(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // Flag 2 is Base64.NO_WRAP, and the input is read as bytes in the platform default
            // charset.
            byte[] decoded = Base64.decode(str.getBytes(), 2);
            // A null result from decrypt and any decoding exception both fall through to the
            // empty-string return below.
            if (decoded != null) {
                byte[] decrypted = decrypt(decoded, str2);
                if (decrypted != null) {
                    // The decrypted bytes become text in the platform default charset, not
                    // keyCharset.
                    return new String(decrypted);
                }
            }
        } catch (Exception e) {
        }
        return "";
    }
}

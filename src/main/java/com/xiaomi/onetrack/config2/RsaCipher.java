/*
 * RSA public-key encryption helpers. encrypt uses an embedded Base64 key loaded by loadPublicKey,
 * while encryptWithKey takes X.509-encoded key bytes from the caller and parses them with
 * parsePublicKey. Both methods initialise a Cipher in encrypt mode and return its output, and on
 * failure they log and return null.
 */
package com.xiaomi.onetrack.config2;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {

    private static final String KEY_ALGORITHM = null;
    private static final String CIPHER_TRANSFORMATION = null;
    public static final String PUBLIC_KEY_TEXT = null;
    private static final String CIPHER_PROVIDER = null;
    private static final String KEY_PROVIDER = null;

    public static byte[] encrypt(byte[] bArr) throws Exception {
        byte[] doFinal;
        try {
            RSAPublicKey loadPublicKey = loadPublicKey(StringDecoder.decode(new byte[]{}, 171));
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 20), TextDecoder.decode(new byte[]{}, 177));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, loadPublicKey);
            doFinal = instance.doFinal(bArr);
        } catch (Exception e) {
            Logger2.error(Logger2.tag(TextDecoder.decode(new byte[]{}, 102)), StringDecoder.decode(new byte[]{}, 155), e);
            // Exceptions are caught here, so callers receive null rather than an exception despite
            // the throws clause.
            doFinal = null;
        }
        return doFinal;
    }

    private static RSAPublicKey parsePublicKey(byte[] bArr) throws Exception {
        KeyFactory instance = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 103));
        return (RSAPublicKey) instance.generatePublic(new X509EncodedKeySpec(bArr));
    }

    public static byte[] encryptWithKey(byte[] bArr, byte[] bArr2) {
        byte[] doFinal;
        try {
            RSAPublicKey parsePublicKey = parsePublicKey(bArr);
            // Unlike encrypt, this names no provider, so the platform default provider is used.
            Cipher instance = Cipher.getInstance(TextDecoder.decode(new byte[]{}, 0));
            instance.init(1, parsePublicKey);
            doFinal = instance.doFinal(bArr2);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 193), e);
            doFinal = null;
        }
        return doFinal;
    }

    private static RSAPublicKey loadPublicKey(String str) throws Exception {
        // From API 28 on, the KeyFactory is requested without a provider name, while earlier
        // versions pass one explicitly. The key string is Base64-decoded into X.509 bytes in both
        // cases.
        return (RSAPublicKey) (Build.VERSION.SDK_INT >= 28 ? KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 134)) : KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 65))).generatePublic(new X509EncodedKeySpec(Base64Codec.decode(str)));
    }
}

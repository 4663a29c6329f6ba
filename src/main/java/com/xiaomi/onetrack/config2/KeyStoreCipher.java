/*
 * Encrypts and decrypts short strings with an asymmetric key pair kept in a platform KeyStore.
 * encrypt uses the public key of a stored certificate and returns Base64 text; decrypt uses a
 * private key and returns the plain string. Both load the KeyStore and first call ensureKeyPair,
 * which creates a pair only when its alias is missing. It uses KeyPairGeneratorSpec on API 18 to
 * 22 and a reflectively built spec on API 23 and later. The public methods are static
 * synchronized, so generation and use never interleave across threads; key-creation errors are
 * logged and swallowed, while cipher errors reach the caller.
 */
package com.xiaomi.onetrack.config2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreCipher {
    /**
     * This is computed once at class load, and CryptoUtils.hashSortedChars appends it to its
     * input.
     */
    public static final String EMPTY = createEmptyString();
    private static final String transformation = StringDecoder.decode(new byte[]{}, 228);
    private static final String keyStoreType = StringDecoder2.decode(new byte[]{}, 65);
    private static final String keyAlias = StringDecoder.decode(new byte[]{}, 78);
    private static final String keyStoreProvider = StringDecoder2.decode(new byte[]{}, 111);

    public static synchronized String encrypt(Context context, String plainText) throws Exception {
        Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 45));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder2.decode(new byte[]{}, 224));
        // load(null) initializes the store without an input stream. It must come before
        // containsAlias or getCertificate, which throw KeyStoreException on an unloaded store.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(StringDecoder.decode(new byte[]{}, 242));
        // If generation failed inside ensureKeyPair, no certificate is found and null is returned
        // instead of an exception.
        if (certificate != null) {
            instance.init(1, certificate.getPublicKey());
            // Flag 0 is Base64.DEFAULT, which breaks long output into lines; decrypt decodes with
            // the same flag.
            return Base64.encodeToString(instance.doFinal(plainText.getBytes(StringDecoder.decode(new byte[]{}, 121))), 0);
        }
        return null;
    }

    public static synchronized String decrypt(Context context, String cipherText) throws Exception {
        Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 242));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder2.decode(new byte[]{}, 199));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        // The key is fetched with a null password. If the pair was never created, this may give
        // null, and the resulting failure propagates because decrypt catches nothing.
        instance.init(2, (PrivateKey) keyStore.getKey(StringDecoder.decode(new byte[]{}, 70), null));
        return new String(instance.doFinal(Base64.decode(cipherText, 0)), StringDecoder.decode(new byte[]{}, 139));
    }

    /**
     * On failure the message is logged and "" is used, so EMPTY is never null.
     */
    private static String createEmptyString() {
        byte[] bytes = {};
        try {
            return new String(bytes, StringDecoder2.decode(new byte[]{}, 14));
        } catch (Exception e) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 207), e.getMessage());
            return "";
        }
    }

    /**
     * Catching Throwable also covers the LinkageError that generateKeyPairReflective declares, so
     * a failed generation never stops encrypt or decrypt at this step. Below API 18 nothing is
     * generated at all.
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(StringDecoder2.decode(new byte[]{}, 171))) {
                if (Build.VERSION.SDK_INT >= 18) {
                    if (Build.VERSION.SDK_INT < 23) {
                        generateKeyPairLegacy(context);
                    } else {
                        generateKeyPairReflective();
                    }
                }
            }
        } catch (Throwable th) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 107), StringDecoder2.decode(new byte[]{}, 205), th);
        }
    }

    @TargetApi(18)
    private static void generateKeyPairLegacy(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // The certificate is valid from now until one year later, because add(1, 1) adds one to
        // field 1, Calendar.YEAR.
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(1, 1);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(StringDecoder2.decode(new byte[]{}, 201))
                .setSubject(new X500Principal(StringDecoder.decode(new byte[]{}, 50)))
                .setSerialNumber(BigInteger.valueOf(1337)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        // The algorithm and the provider are both named. The returned pair is discarded, and later
        // use goes through the KeyStore alias.
        KeyPairGenerator generator = KeyPairGenerator.getInstance(StringDecoder.decode(new byte[]{}, 162),
                StringDecoder2.decode(new byte[]{}, 200));
        generator.initialize(spec);
        generator.generateKeyPair();
    }

    // Builds the key generation spec through reflection and generates the key pair
    private static void generateKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // Class.forName throws ClassNotFoundException when the class is absent. That and every
        // other reflective failure, including exceptions from invoked methods wrapped as
        // InvocationTargetException, propagate to ensureKeyPair, which logs them.
        Class<?> specBuilderClass = Class.forName(StringDecoder.decode(new byte[]{}, 21));
        if (specBuilderClass != null) {
            Constructor<?> constructor = specBuilderClass.getConstructor(new Class[]{
                    String.class,
                    Integer.TYPE
            });
            Class<?> propertiesClass = Class.forName(StringDecoder.decode(new byte[]{}, 147));
            // Two static int constants are read from the second loaded class by field name and
            // combined with bitwise OR into the constructor's int argument.
            int firstFlag = propertiesClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 74)).getInt(null);
            int secondFlag = propertiesClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, 69)).getInt(null);
            Object builder = constructor.newInstance(new Object[]{
                    StringDecoder2.decode(new byte[]{}, 12),
                    Integer.valueOf(firstFlag | secondFlag)
            });
            // Two String[]-taking builder methods are called in turn: the first gets two static
            // String constants and the second gets one, all read from the same class.
            specBuilderClass.getMethod(StringDecoder2.decode(new byte[]{}, 200), new Class[]{
                    String[].class
            }).invoke(builder, new Object[]{
                    new String[]{
                            (String) propertiesClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 33)).get(null),
                            (String) propertiesClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 174)).get(null)
                    }
            });
            specBuilderClass.getMethod(StringDecoder.decode(new byte[]{}, 79), new Class[]{
                    String[].class
            }).invoke(builder, new Object[]{
                    new String[]{
                            (String) propertiesClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 66)).get(null)
                    }
            });
            // A no-argument builder method produces the spec, which is later passed as an
            // AlgorithmParameterSpec.
            Object spec = specBuilderClass.getMethod(StringDecoder2.decode(new byte[]{}, 0), new Class[0]).invoke(builder, new Object[0]);
            Class<?> generatorClass = Class.forName(StringDecoder.decode(new byte[]{}, 17));
            if (generatorClass != null) {
                // A static factory taking two Strings, invoked with a null receiver, produces the
                // KeyPairGenerator. Its initialize method is called through reflection with the
                // spec, while generateKeyPair is called directly.
                KeyPairGenerator keyPairGenerator = (KeyPairGenerator) generatorClass.getMethod(StringDecoder2.decode(new byte[]{}, 178), new Class[]{
                        String.class,
                        String.class
                }).invoke(null, new Object[]{
                        StringDecoder2.decode(new byte[]{}, 218),
                        StringDecoder2.decode(new byte[]{}, 31)
                });
                generatorClass.getMethod(StringDecoder.decode(new byte[]{}, 39), new Class[]{
                        AlgorithmParameterSpec.class
                }).invoke(keyPairGenerator, new Object[]{
                        spec
                });
                keyPairGenerator.generateKeyPair();
            }
        }
    }
}

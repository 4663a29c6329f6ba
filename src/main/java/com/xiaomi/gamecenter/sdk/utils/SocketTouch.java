/*
 * Gathers static helpers for the SDK: a numeric device level read once by reflection, a boolean
 * flag read by reflection, a package signature digest with its version code, a randomised token, a
 * time offset, a money formatter and short digests. The level checks share cachedLevel through
 * getCachedLevel, and isSupported and checkUidPermission build on those checks. Every method first
 * hands its arguments to PatchProxy.proxy with changeQuickRedirect and a fixed index. When that
 * result is supported, it is returned in place of the local logic. Apart from cachedLevel and
 * changeQuickRedirect the class holds no fields.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

public class SocketTouch {

    /**
     * Threshold for isLevelMedium and so for isSupported: a level of 4 or more passes.
     */
    private static final int minLevelLow = 4;

    /**
     * Threshold for isLevelHigh, which also gates checkUidPermission: a level of 6 or more passes.
     */
    private static final int minLevelHigh = 6;

    /**
     * -1 marks the level as not yet read. It stays -1 after a failed read, so every level check
     * reports false and the next call tries the read again.
     */
    private static int cachedLevel = -1;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static int getCachedLevel() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1798,
                new Class[0], int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Read once via reflection and cached afterwards
        if (cachedLevel < 0) {
            // Calls a public static method with two String arguments; invoke ignores the receiver
            // for a static method. Any failure, including a non-numeric value, is printed and
            // leaves the cache unchanged.
            try {
                Class<?> classType = Class.forName(StringDecoder.decode(new byte[]{}, 149));
                Method method = classType.getMethod(StringDecoder.decode(new byte[]{}, 7), String.class, String.class);
                String value = (String) method.invoke(classType, TextDecoder.decode(new byte[]{}, 234), TextDecoder.decode(new byte[]{}, 118));
                cachedLevel = Integer.parseInt(value);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return cachedLevel;
    }

    public static boolean isLevelHigh(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1795,
                new Class[]{Context.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return getCachedLevel() >= minLevelHigh;
    }

    public static boolean isLevelPositive(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1797,
                new Class[]{Context.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // True for any successfully read level above zero; the unread value -1 gives false.
        return getCachedLevel() > 0;
    }

    private static boolean isLevelMedium(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1794,
                new Class[]{Context.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return getCachedLevel() >= minLevelLow;
    }

    public static boolean isSupported(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1793,
                new Class[]{Context.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Both conditions must hold: a level of at least 4 and a true static flag. Because &&
        // short-circuits, the flag is not read when the level check fails.
        return isLevelMedium(context) && getStaticFlag();
    }

    public static boolean getStaticFlag() {
        boolean result = false;
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1800,
                new Class[0], boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Reads a public static boolean field, and get ignores the object passed in for a static
        // field. Any failure, from a missing class to a non-Boolean value, returns false.
        try {
            Class classType = Class.forName(TextDecoder.decode(new byte[]{}, 239));
            Field field = classType.getField(StringDecoder.decode(new byte[]{}, 29));
            result = (Boolean) field.get(classType);
        } catch (Exception e) {
        }
        return result;
    }

    public static String[] getSignatureAndVersion(Context context, String pkg) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, pkg}, null, changeQuickRedirect, true, 1786,
                new Class[]{Context.class, String.class}, String[].class);
        if (patchResult.isSupported) {
            return (String[]) patchResult.result;
        }
        String[] tmp = null;
        PackageInfo pI;
        try {
            // Only the first signature is digested. The result pairs the digest with the version
            // code as text, e.g. {digest, "42"}, and an unknown package returns null.
            pI = context.getPackageManager().getPackageInfo(pkg,
                    PackageManager.GET_SIGNATURES);
            if (pI != null) {
                String sign = hmacDigest(pI.signatures[0].toByteArray());
                tmp = new String[]{sign, pI.versionCode + ""};
            }
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return tmp;
    }

    private static String hmacDigest(byte[] msg) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 1787,
                new Class[]{byte[].class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (msg == null) {
            return null;
        }
        // Works in two rounds: the signature bytes are encoded, the text of that result is
        // MD5-hashed in a charset named at run time, and the hash is encoded again. An unknown
        // charset name returns null.
        String p1 = HmacSHA1Encryption.encode(msg).toString();
        String p2;
        try {
            p2 = HmacSHA1Encryption.encode(MD5.getDigest(p1.getBytes(StringDecoder.decode(new byte[]{}, 4)))).toString();
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return p2;
    }

    public static boolean checkUidPermission(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1796,
                new Class[]{Context.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Below level 6 the reflective check is skipped and false is returned.
        if (isLevelHigh(context)) {
            try {
                // Passes the calling process uid to a static method that takes an int. A
                // non-Boolean result or any Throwable yields false.
                int uid = android.os.Process.myUid();
                Class<?> p = Class.forName(TextDecoder.decode(new byte[]{}, 255));
                Method invokeMethod = p.getMethod(TextDecoder.decode(new byte[]{}, 197), int.class);
                Object localObject = invokeMethod.invoke(p, uid);
                if (localObject instanceof Boolean)
                    return (Boolean) localObject;
            } catch (final Throwable e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static String buildToken(String appid, String deviceid) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{appid, deviceid}, null, changeQuickRedirect, true, 1790,
                new Class[]{String.class, String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Null or empty inputs become empty strings, so the concatenation never contains the text
        // null.
        appid = TextUtils.isEmpty(appid) ? "" : appid;
        deviceid = TextUtils.isEmpty(deviceid) ? "" : deviceid;
        String md5 = MD5.getHexDigest((appid + TextDecoder.decode(new byte[]{}, 180) + deviceid).getBytes());
        // Random slice of the digest; offset and length are appended to the token
        int offset = randomPositive(20);
        // offset is 1 to 20 and len is 1 to md5.length() - offset, so offset + len never exceeds
        // the digest length. With a 32-character digest and offset 5, len is 1 to 27 and the slice
        // ends at most at 32. The digest must be longer than 20 characters, otherwise the bound
        // given to nextInt is not positive.
        int len = randomPositive(md5.length() - offset);
        md5 = md5.substring(offset, offset + len);
        // e.g. offset 5 and len 10 keep md5.substring(5, 15), and both numbers are recorded after
        // a run-time separator.
        String print = offset + TextDecoder.decode(new byte[]{}, 144) + len;
        return StringDecoder.decode(new byte[]{}, 185) + md5 + StringDecoder.decode(new byte[]{}, 229) + print;
    }

    public static String generateUuidDigest() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1789,
                new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // A fresh random UUID is digested on each call, so the result differs from call to call.
        return MD5.getDigestString(UUID.randomUUID().toString().getBytes());
    }

    public static String getTimeOffset() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1788,
                new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Reads a stored value under a run-time key. When present it must parse as a long, and the
        // result is now minus that value, e.g. stored 1000 and now 5000 give "4000". A non-numeric
        // value throws NumberFormatException, and with nothing stored the current time in
        // milliseconds is returned.
        String keyT = cn.com.wali.basetool.KeyValueStore.getInstance().getString(TextDecoder.decode(new byte[]{}, 197));
        long curT = Calendar.getInstance().getTimeInMillis();
        if (!TextUtils.isEmpty(keyT))
            return String.valueOf(curT - Long.valueOf(keyT));
        return String.valueOf(curT);
    }

    public static String formatAmount(long costInFen) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Long(costInFen)}, null, changeQuickRedirect, true, 1792,
                new Class[]{long.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Integer division gives whole units, e.g. 1200 becomes "12". A non-zero remainder, as
        // with 1250, switches to a format string applied to 12.5. Negative amounts keep their
        // sign, and -150 also takes the formatted path because -150 % 100 is -50.
        String result = String.valueOf(costInFen / 100);
        if ((double) costInFen % 100.0 != 0.0)
            result = String.format(TextDecoder.decode(new byte[]{}, 67), costInFen / 100d);
        return result;
    }

    public static int randomPositive(int max) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(max)}, null, changeQuickRedirect, true, 1791,
                new Class[]{int.class}, int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Result lies in 1..max inclusive. max must be positive, or nextInt throws
        // IllegalArgumentException.
        Random random = new Random();
        return random.nextInt(max) + 1;
    }

    public static String digestShort(String sha1) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{sha1}, null, changeQuickRedirect, true, 1801,
                new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String digest = "";
        try {
            MessageDigest md = MessageDigest.getInstance(TextDecoder.decode(new byte[]{}, 33));
            // Hashes the bytes in the platform default charset, then keeps the first 16 characters
            // of the URL-safe Base64 text. A null input or any other failure is printed and
            // returns the empty string.
            byte[] result = md.digest(sha1.getBytes());
            digest = Base64.encodeToString(result, Base64.URL_SAFE).substring(0, 16);
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return digest;
    }

    private static String getSystemProperty(String para) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{para}, null, changeQuickRedirect, true, 1799,
                new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        String val;
        try {
            Class classType = Class.forName(TextDecoder.decode(new byte[]{}, 86));
            Method method = classType.getMethod(TextDecoder.decode(new byte[]{}, 60), String.class);
            // Invokes a static String method with null as the receiver. Any failure returns the
            // empty string, while a null returned by the call itself is passed on as null.
            val = (String) method.invoke(null, para);
        } catch (final Exception e) {
            e.printStackTrace();
            val = "";
        }
        return val;
    }
}

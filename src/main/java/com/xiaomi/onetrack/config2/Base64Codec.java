/*
 * Converts bytes to and from Base64 without line breaks, treating null as empty text. It also
 * keeps the event key material as such text in preferences.
 */
package com.xiaomi.onetrack.config2;

import android.util.Base64;

import com.xiaomi.onetrack.util.PreferenceUtil;

import java.security.SecureRandom;

public class Base64Codec {
    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text == null ? "" : text, Base64.NO_WRAP);
    }

    /**
     * 本地事件加密所用的密钥材料：首次使用时随机生成的 8 字节，存于应用私有的偏好中，十六进制后即 16 字节的密钥。
     */
    public static synchronized byte[] getKeyBytes() {
        try {
            String stored = PreferenceUtil.getEventKey();
            // Because the method is synchronized, two first callers cannot both see no stored
            // value and each store a different random key.
            if (stored.isEmpty()) {
                byte[] key = new byte[8];
                new SecureRandom().nextBytes(key);
                stored = encode(key);
                PreferenceUtil.setEventKey(stored);
            }
            return decode(stored);
        } catch (Exception e) {
            return new byte[8];
        }
    }
}

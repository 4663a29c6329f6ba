package com.xiaomi.onetrack.config2;

import android.util.Base64;

import com.xiaomi.onetrack.event.AppContextHolder;

import java.security.MessageDigest;
import java.util.Arrays;

public class Base64Codec {
    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text == null ? "" : text, Base64.NO_WRAP);
    }

    /**
     * 本地事件加密所用的密钥材料：由包名派生的 8 字节，十六进制后即 16 字节的密钥。
     */
    public static byte[] getKeyBytes() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(AppContextHolder.getPackageName().getBytes("UTF-8"));
            return Arrays.copyOf(digest, 8);
        } catch (Exception e) {
            return new byte[8];
        }
    }
}

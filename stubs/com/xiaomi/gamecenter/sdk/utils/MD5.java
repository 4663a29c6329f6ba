package com.xiaomi.gamecenter.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for the game-centre SDK's MD5 helper: plain MD5 digests over java.security.MessageDigest. */
public class MD5 {
    public static byte[] getDigest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getHexDigest(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : getDigest(data)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String getDigestString(byte[] data) {
        return getHexDigest(data);
    }
}

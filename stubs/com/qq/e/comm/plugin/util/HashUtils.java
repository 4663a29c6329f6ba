// Stand-in for the ad SDK's hash helper (an outside ad SDK that can't be had): MD5 as hex.
package com.qq.e.comm.plugin.util;

import java.security.MessageDigest;

public class HashUtils {
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

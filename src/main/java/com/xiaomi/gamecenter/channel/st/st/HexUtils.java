/*
 * Writes each byte as two lower-case hex digits, high half first; byte -1 gives "ff" and byte 10
 * gives "0a".
 */
package com.xiaomi.gamecenter.channel.st.st;

public class HexUtils {
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}

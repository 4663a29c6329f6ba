/*
 * Returns the text trimmed, or an empty string for null.
 */
package com.xiaomi.onetrack.util;

public class TextUtil {
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }
}

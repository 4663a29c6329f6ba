/*
 * Null-safe string helpers: null and a zero-length string both count as empty, and nullToEmpty
 * replaces null with an empty string.
 */
package app.runtime;

/**
 * 字符串工具类
 * <p>
 * 提供常用的字符串判空和处理方法
 */
public final class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

}

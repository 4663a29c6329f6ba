package app.strings;

/** One name of the app's hidden-string decoder: answers a stable opaque token made of its name and the index, never the hidden text. */
public final class StringProtector {
    public static String decode(byte[] data, int index) {
        return "StringProtector#" + index;
    }
}

package app.strings;

/** One name of the app's hidden-string decoder: answers a stable opaque token made of its name and the index, never the hidden text. */
public final class StringDecoder2 {
    public static String decode(byte[] data, int index) {
        return "StringDecoder2#" + index;
    }
    public static String decodeData(byte[] data, int index) {
        return "StringDecoder2#" + index;
    }
}

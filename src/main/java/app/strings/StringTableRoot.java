package app.strings;

/** One name of the app's hidden-string decoder: answers a stable opaque token made of its name and the index, never the hidden text. */
public final class StringTableRoot {
    public static String decode(byte[] data, int index) {
        return "StringTableRoot#" + index;
    }

    /** The decoder names reached through this one (StringTableRoot.StringDecoder...): tokens too. */
    public static final class StringDecoder {
        public static String decode(byte[] data, int index) {
            return "StringTableRoot.StringDecoder#" + index;
        }
    }

    public static final class StringDecoder2 {
        public static String decode(byte[] data, int index) {
            return "StringTableRoot.StringDecoder2#" + index;
        }
    }
}

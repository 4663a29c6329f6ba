package sdk.jad.core.api.util;

/** Stand-in for the JD ad SDK's reader of its packed assets: there are none here, loading only marks it done. */
public class AssetFileReader {
    public static boolean loaded;

    public static void load() {
        loaded = true;
    }
}

package sdk.jad.core.api.util;

/** Stand-in for the JD ad SDK's debug switch. */
public class DebugConfig {
    public static boolean debug;

    public static void setDebug(boolean enable) {
        debug = enable;
    }
}

package sdk.jad.core.api.settings;

/** Stand-in for the JD ad SDK's holder of the config it was started with. */
public class SdkConfigHolder {
    public static Object config;

    public static void setConfig(Object sdkConfig) {
        config = sdkConfig;
    }
}

package sdk.jad.core.api.config;

/** Stand-in for the JD ad SDK's app info: the app id it was started with. */
public class AppInfo {
    public static String appId = "";

    public static void setAppId(String id) {
        appId = id;
    }
}

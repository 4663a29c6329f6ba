package sdk.jad.core.api.config;

/** Stand-in for the JD ad SDK's ad server address: there is no ad server here, so it is empty unless set. */
public class ServerConfig {
    public static String baseUrl = "";

    public static String getBaseUrl() {
        return baseUrl;
    }
}

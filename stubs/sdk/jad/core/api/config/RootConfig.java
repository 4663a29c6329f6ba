package sdk.jad.core.api.config;

/** Stand-in for the JD ad SDK's root settings: its version and the ad types. */
public class RootConfig {
    public static final String SDK_VERSION = "stand-in";

    public enum AdType { FEED, SPLASH, BANNER, INTERSTITIAL, REWARD }
}

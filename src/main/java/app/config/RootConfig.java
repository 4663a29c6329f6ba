package app.config;

/** Configured root status: when scale is set, RootDetector answers the configured status instead of checking. */
public class RootConfig {
    public static boolean scale;
    public static int Logger3;
}

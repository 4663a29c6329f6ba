package app.constants;

/** Constants the settings fall back on: the secret key used when the loaded config gives none (not shipped: empty). */
public final class StringConstants {
    public static String decryptedValue = "";
}

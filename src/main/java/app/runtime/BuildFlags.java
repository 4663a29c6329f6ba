package app.runtime;

import android.os.Build;
import android.text.TextUtils;

/** What the system build says of itself: its tags, its incremental version and whether it runs on an emulator. */
public final class BuildFlags {
    public static final boolean hasSuSuffix = contains(Build.DISPLAY, "su") && Build.DISPLAY.endsWith("su");
    public static final boolean hasNumericIncrement = TextUtils.isDigitsOnly(String.valueOf(Build.VERSION.INCREMENTAL));
    public static final boolean hasEmulatorTag = contains(Build.FINGERPRINT, "generic") || contains(Build.HARDWARE, "goldfish")
            || contains(Build.HARDWARE, "ranchu");
    public static final boolean isTestBuild = contains(Build.TAGS, "test-keys");

    private BuildFlags() {
    }

    private static boolean contains(String value, String part) {
        return value != null && value.contains(part);
    }
}

package app.util;

import android.content.Context;

/** Ids the config lookup is keyed on. */
public final class UrlParts {
    private UrlParts() {
    }

    /** The app's own numeric id (the uid the system gave it), written as 32 digits. */
    public static String getPrimaryId(Context context) {
        return String.format("%032d", context.getApplicationInfo().uid);
    }
}

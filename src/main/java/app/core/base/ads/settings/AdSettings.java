package app.core.base.ads.settings;

import app.util.PrefsStore;

/** Switches kept in the key-value store: whether the minors' spending limits apply without the remote switch. */
public class AdSettings {
    public static final String KEY_LIMIT_ENABLED = "ad_settings_limit_enabled";
    private static final AdSettings INSTANCE = new AdSettings();

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public boolean isLimitEnabled() {
        return PrefsStore.getBoolean(KEY_LIMIT_ENABLED, false);
    }
}

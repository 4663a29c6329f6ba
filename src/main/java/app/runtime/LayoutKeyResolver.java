package app.runtime;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Sorts the ads' template keys (the templateType the ad server sends): which ones have their own layout
 * ("known"), which reward templates open the newer reward screen ("excluded" from the classic one), which banner
 * templates are drawn by the H5 renderer ("unlisted"), and the layout resource of a key (layout named after it).
 */
public final class LayoutKeyResolver {
    public static final Set<String> LAYOUT_KEYS = new HashSet<>(Arrays.asList(
            "template_gh", "template_default_gh", "template_cd", "template_cd_horizontal",
            "template_default_cd", "template_default_cd_horizontal"));
    public static final Set<String> NEW_REWARD_KEYS = new HashSet<>(Arrays.asList(
            "template_6", "template_6_horizontal"));
    public static final Set<String> H5_KEYS = new HashSet<>(Arrays.asList("template_h5", "template_banner_h5"));

    private LayoutKeyResolver() {
    }

    public static String normalize(String key) {
        return key == null ? "" : key.toLowerCase(Locale.ROOT);
    }

    public static boolean isKnownLayoutKey(String key) {
        return LAYOUT_KEYS.contains(normalize(key));
    }

    public static boolean isExcludedKey(String key) {
        return NEW_REWARD_KEYS.contains(normalize(key));
    }

    public static boolean isUnlistedMode(String key) {
        return H5_KEYS.contains(normalize(key));
    }

    public static int getDescResByKey(String key) {
        return getLayoutRes("mimo_interstitial_" + normalize(key));
    }

    public static int getTitleResByKey(String key) {
        return getLayoutRes("mimo_banner_" + normalize(key));
    }

    public static int getLayoutRes(String name) {
        Context context = AppContextHolder.getContext();
        return context == null ? 0 : context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}

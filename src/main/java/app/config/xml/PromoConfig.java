/*
 * Holds the settings for a splash and promo screen in one shared instance, fills them once from an
 * XML config, and builds the splash view and window setup from them. loadConfig reads the config
 * text and Base64-decodes it twice where that applies. It then parses the root's child elements
 * into configValues and copies each one into a typed field, using that field's current value as
 * the default. buildView, showDetailDialog and resolveActionText read the settings back through
 * getInstance(), so loadConfig should run on the shared instance before any view is built.
 * setupWindow, applyCutoutMode and hideSystemUi change an Activity's window using the same flags.
 */
package app.config.xml;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.remoteconfig.RemoteConfig;
import com.jh.jgds.mi.R;
import com.deviceinfo.DeviceInfo;

import app.remote.config2.AppConfig;
import app.ui.text.AutoResizeTextView;
import app.util.AssetLoader;
import app.util.Base64Codec;
import app.util.NetworkUtils;
import app.core.ui.DensityUtil;
import app.debug.DebugReporter;
import app.strings.StringDecoder;
import app.strings.StringProtector;
import adsdk.bridge.core.AdManager;
import app.settings.ConfigStore;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import static app.runtime.Logger2.logDebug;
import static app.runtime.Logger2.logInfo;

/**
 * Most members are plain field accessors. The behaviour lives in loadConfig, the parse helpers,
 * buildView, resolveActionText and the window methods near the end.
 */
public class PromoConfig {
    /**
     * Created lazily by getInstance(). buildView and resolveActionText read every setting from
     * this object, not from the receiver, so settings held on any other PromoConfig are ignored
     * there.
     */
    public static PromoConfig instance;
    public String serverUrl;
    /**
     * Maps tag name to text, filled by loadConfig. If a tag appears more than once under the root,
     * only its last text is kept, because put replaces the earlier value. Until loadConfig runs
     * the map is empty, so every lookup falls back to its default.
     */
    public ArrayMap<String, String> configValues = new ArrayMap<>();
    /**
     * loadConfig sets this to 0 or 1. It is 0 only when one config value equals a specific text
     * (ignoring case), and 1 otherwise, including when the key is missing.
     */
    public int mode;
    public boolean showDetail = false;
    /**
     * Starts at 0, but loadConfig sets it to 3000 when its key is missing or empty, not to the
     * current value.
     */
    public int refreshCount;
    public String iconUrl;
    public String appId;
    public String appName;
    public boolean showLogo = true;
    public boolean useDefaultLayout = true;
    /**
     * loadConfig overwrites this from the config, keeping true when the key is absent.
     */
    public boolean listener = true;
    public boolean offlineAllowed = false;
    public boolean skipAllowed = false;
    public boolean notchEnabled = true;
    /**
     * Stays null until loadConfig reaches the keywords step. It becomes an empty array when the
     * first keywords key is missing.
     */
    public String[] keywords;
    public int splashDelay;
    public boolean hideTitle = false;
    public boolean immersiveMode = true;
    public String titleText = "";
    public boolean debugMode;
    /**
     * loadConfig sets this to -1 when its key is absent or empty.
     */
    public int heightLimit;
    public boolean hasFooter = false;
    public boolean spacingEnabled = true;
    /**
     * Set to true before any reading or parsing starts. loadConfig therefore runs at most once per
     * instance, even when the config can't be read or parsed, and a failed load is not retried.
     */
    public boolean initialized = false;
    public String subtitle;
    public String linkUrl;
    public String footerText;
    public String logoUrl = "";
    /**
     * An ARGB colour parsed from hex text by loadConfig. It is Color.BLACK when the key is
     * missing. buildView applies it to every footer row.
     */
    public int textColor;
    public String footerLink = "";
    public boolean showCountdown = false;
    /**
     * Bottom margin of the footer container, used as raw pixels. The value -1 (the default after
     * loading) makes buildView use 30dp instead.
     */
    public int bottomOffset;
    public boolean hasLogo = false;
    public boolean fitScreen = false;
    public boolean hideStatusBar = false;
    public boolean closeOnTouch = false;
    public int spacing;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PromoConfig getInstance() {
        if (instance == null) {
            instance = new PromoConfig();
        }
        return instance;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public int getHeightLimit() {
        return heightLimit;
    }

    public void setHeightLimit(int heightLimit) {
        this.heightLimit = heightLimit;
    }

    public void setSplashDelay(int splashDelay) {
        this.splashDelay = splashDelay;
    }

    public int getSplashDelay() {
        return this.splashDelay;
    }

    public int getRefreshCount() {
        return this.refreshCount;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    /**
     * resolveActionText uses this text as a fallback when the remote config has no action text.
     */
    public String getRegionCode() {
        return AppConfig.getInstance2().getMessage();
    }


    public void setRefreshCount(int refreshCount) {
        this.refreshCount = refreshCount;
    }


    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }


    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public boolean isFitScreen() {
        return this.fitScreen;
    }

    public void setFitScreen(boolean fitScreen) {
        this.fitScreen = fitScreen;
    }

    public void setUseDefaultLayout(boolean useDefaultLayout) {
        this.useDefaultLayout = useDefaultLayout;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }


    public void setListener(boolean listener) {
        this.listener = listener;
    }

    public void setOfflineAllowed(boolean offlineAllowed) {
        this.offlineAllowed = offlineAllowed;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    public void setSpacingEnabled(boolean spacingEnabled) {
        this.spacingEnabled = spacingEnabled;
    }

    public void setSkipAllowed(boolean skipAllowed) {
        this.skipAllowed = skipAllowed;
    }

    public boolean isSkipAllowed() {
        return skipAllowed;
    }

    public void setNotchEnabled(boolean notchEnabled) {
        this.notchEnabled = notchEnabled;
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    public void setShowCountdown(boolean showCountdown) {
        this.showCountdown = showCountdown;
    }

    public boolean isShowCountdown() {
        return this.showCountdown;
    }

    public void setHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
    }

    public boolean isHideStatusBar() {
        return this.hideStatusBar;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    public int getBottomOffset() {
        return this.bottomOffset;
    }

    public void setCloseOnTouch(boolean closeOnTouch) {
        this.closeOnTouch = closeOnTouch;
    }

    public boolean isCloseOnTouch() {
        return this.closeOnTouch;
    }


    public boolean isOfflineAllowed() {
        return this.offlineAllowed;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public boolean isUseDefaultLayout() {
        return this.useDefaultLayout;
    }

    public int getMode() {
        return this.mode;
    }


    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public boolean isShowLogo() {
        return this.showLogo;
    }

    public String getFooterText() {
        return this.footerText;
    }


    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setFooterLink(String footerLink) {
        this.footerLink = footerLink;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getFooterLink() {
        return this.footerLink;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public boolean isHideTitle() {
        return this.hideTitle;
    }

    public String getAppId() {
        return appId;
    }


    public boolean isImmersiveMode() {
        return this.immersiveMode;
    }

    public String[] getKeywords() {
        return keywords;
    }

    public String getTitleText() {
        return this.titleText;
    }


    public boolean isNotchEnabled() {
        return this.notchEnabled;
    }


    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public ArrayMap<String, String> getConfigValues() {
        return this.configValues;
    }

    // accepted from the config but not kept
    public void setReservedText(int value) {
    }

    public void setReservedLabel(String value) {
    }

    public void setReservedIndex(int value) {
    }


    public void setReservedTag(String value) {
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public boolean hasLogo() {
        return hasLogo;
    }

    public void setHasLogo(boolean hasLogo) {
        this.hasLogo = hasLogo;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Set only through setDismissed. Nothing in this class reads it.
     */
    public boolean dismissed = false;

    // the requested orientation: mode 0 is landscape, 1 portrait (ActivityInfo's values)
    public int getOrientation() {
        return this.getMode();
    }

    /**
     * Returns the same value as getOrientation, and therefore the same as mode.
     */
    public int getScreenOrientation() {
        return getOrientation();
    }

    /**
     * Also returns mode. It is not the fitScreen field, which isFitScreen reads.
     */
    public int fitScreen() {
        return getOrientation();
    }

    /**
     * Returns "" for a key that was not loaded.
     */
    public String getValue(String key) {
        return getConfigValue(key);
    }

    /**
     * Returns "" unless the loaded XML had a storedValue element under its root.
     */
    public String getStoredValue() {
        return getConfigValue("storedValue");
    }

    /**
     * Returns the keywords array. That is null before loadConfig reaches the keywords step, and an
     * empty array when the first keywords key was missing.
     */
    public String[] iconUrl() {
        return getKeywords();
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    /**
     * True only when the enabled tag holds "true" in any letter case. A missing tag, an empty tag
     * or any other text all give false.
     */
    public boolean isEnabled() {
        return parseBooleanOr(lookupString("enabled", ""), false);
    }

    /**
     * Same rule as isEnabled, applied to the loggedIn tag.
     */
    public boolean isLoggedIn() {
        return parseBooleanOr(lookupString("loggedIn", ""), false);
    }

    /**
     * Same rule, applied to the overrideEnabled tag.
     */
    public boolean isOverrideEnabled() {
        return parseBooleanOr(lookupString("overrideEnabled", ""), false);
    }

    /**
     * Same rule, applied to the forceUpdate tag.
     */
    public boolean isForceUpdate() {
        return parseBooleanOr(lookupString("forceUpdate", ""), false);
    }

    /**
     * Same rule, applied to the hideUpdateWin tag.
     */
    public boolean shouldHideUpdateWin() {
        return parseBooleanOr(lookupString("hideUpdateWin", ""), false);
    }

    /**
     * Same rule, applied to the immersiveRestore tag.
     */
    public boolean isImmersiveRestoreEnabled() {
        return parseBooleanOr(lookupString("immersiveRestore", ""), false);
    }

    // class name of the activity the lifecycle hooks watch
    public String linkEnabled() {
        return lookupString("linkActivity", "");
    }

    /**
     * Parses the remote config value as an int, or returns AppConfig's status code when the remote
     * value is empty. A non-numeric remote value throws NumberFormatException to the caller.
     * buildView turns 1, 2 and 3 into an operator icon.
     */
    public int getChannel() {
        String mi = RemoteConfig.fetchConfig(StringProtector.decode(new byte[]{}, 47));
        if (TextUtils.isEmpty(mi)) {
            return AppConfig.getInstance2().getStatusCode();
        } else {
            return Integer.parseInt(mi);
        }
    }

    /**
     * Returns "" both for a missing key and for a null map. Unlike lookupString, it does not check
     * the SDK level.
     */
    public String getConfigValue(String name) {
        if (this.configValues != null) {
            if (this.configValues.containsKey(name)) {
                return this.configValues.get(name);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Runs at most once per instance. Any exception ends it early, so fields set before the
     * failure keep their new values and the fields after it keep their old ones.
     */
    public void loadConfig(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;

        try {
            // Gets from ConfigStore the config name that picks which of the three read paths below
            // is used.
            String configFile = ConfigStore.shared().getValue(StringProtector.decode(new byte[]{}, 129));

            InputStream inputStream = null;
            // When this text from AssetLoader is non-empty, it is used instead of either asset
            // path below.
            String encryptedXml = AssetLoader.readConfigText(context, configFile);
            if (!TextUtils.isEmpty(encryptedXml)) {
                try {
                    // The text is Base64 twice over: decode it, build a String, then decode again.
                    // If either step throws, for example because the text is already plain XML,
                    // the catch parses the raw text unchanged instead.
                    String xmlString = new String(Base64Codec.decode(new String(Base64Codec.decode(encryptedXml))));
                    inputStream = new ByteArrayInputStream(xmlString.getBytes(StringDecoder.decode(new byte[]{}, 186)));
                } catch (Throwable t) {
                    inputStream = new ByteArrayInputStream(encryptedXml.getBytes(StringDecoder.decode(new byte[]{}, 189)));
                }
            } else if (TextUtils.isEmpty(configFile) || configFile.equals(StringDecoder.decode(new byte[]{}, 130))) {
                // With no config name, or with the one reserved name, a fixed default asset is
                // opened and parsed directly as XML, with no Base64 step.
                configFile = StringDecoder.decode(new byte[]{}, 18);
                inputStream = context.getAssets().open(configFile);

            } else {
                // Any other name is read as an encoded asset. readLine drops line breaks, so the
                // Base64 text may be wrapped over several lines in the file.
                InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open(configFile));
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                StringBuffer buffer = new StringBuffer();
                String line = null;

                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }

                bufferedReader.close();
                // Same double decode as above, but there is no plain-text retry here. A decode
                // failure goes to the outer catch and leaves every field unchanged.
                String xmlString = new String(Base64Codec.decode(new String(Base64Codec.decode(buffer.toString()))));
                logInfo(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 184) + xmlString);
                inputStream = new ByteArrayInputStream(xmlString.getBytes(StringProtector.decode(new byte[]{}, 8)));
            }

            // Uses the factory's default settings. A parse error throws before any value is
            // stored.
            Document domDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream);

            Element root = domDocument.getDocumentElement();
            if (root != null) {
                NodeList list = root.getChildNodes();
                if (list != null) {
                    // Only direct element children of the root become keys. Text nodes and
                    // comments are skipped. Deeper elements are not separate keys, and their text
                    // is folded into their parent's text content.
                    for (int i = 0; i < list.getLength(); i++) {
                        Node item = list.item(i);
                        if (item.getNodeType() == Node.ELEMENT_NODE) {
                            getConfigValues().put(item.getNodeName(), item.getTextContent());
                        }
                    }
                }
                // From here the typed fields are set in a fixed order. If one step throws, for
                // example on a non-numeric int or hex value, every later assignment is skipped, so
                // moving a line changes which fields survive a bad value.
                this.setMode(!this.lookupString(StringProtector.decode(new byte[]{}, 98), "")
                        .equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 170)) ? 1 : 0);
                // Boolean keys keep the field's current value when missing or empty. Any other
                // non-empty text that is not "true" sets the field to false.
                this.setShowDetail(this.parseBooleanOr(this.lookupString(StringDecoder.decode(new byte[]{}, 99), ""), this.showDetail));
                this.setServerUrl(this.lookupString(StringDecoder.decode(new byte[]{}, 98), ""));
                this.setIconUrl(this.lookupString(StringProtector.decode(new byte[]{}, 93), ""));
                this.setReservedTag(this.lookupString(StringProtector.decode(new byte[]{}, 110), ""));
                this.setShowLogo(this.parseBooleanOr(this.lookupString(StringProtector.decode(new byte[]{}, 116), ""), this.showLogo));
                this.setUseDefaultLayout(this.parseBooleanOr(this.lookupString(StringProtector.decode(new byte[]{}, 89), ""), this.useDefaultLayout));
                this.setListener(this.parseBooleanOr(this.lookupString(StringProtector.decode(new byte[]{}, 239), ""), this.listener));
                this.setOfflineAllowed(this.parseBooleanOr(this.lookupString(StringProtector.decode(new byte[]{}, 18), ""), this.offlineAllowed));
                this.setSkipAllowed(this.parseBooleanOr(this.lookupString(StringDecoder.decode(new byte[]{}, 39), ""), this.skipAllowed));
                this.setNotchEnabled(this.parseBooleanOr(this.lookupString(StringProtector.decode(new byte[]{}, 35), ""), this.notchEnabled));
                this.setHideTitle(this.parseBooleanOr(this.lookupString(StringProtector.decode(new byte[]{}, 248), ""), this.hideTitle));
                this.setImmersiveMode(this.parseBooleanOr(this.lookupString(StringDecoder.decode(new byte[]{}, 58), ""), this.immersiveMode));
                // A missing value falls back to 3000, not to the current refreshCount.
                this.setRefreshCount(this.parseIntOr(this.lookupString(StringDecoder.decode(new byte[]{}, 91), ""), 3000));
                // The default comes from the shared instance's splashDelay, so a missing key keeps
                // whatever was set on getInstance() before loading.
                this.setSplashDelay(this.parseIntOr(this.lookupString(StringProtector.decode(new byte[]{}, 69), ""), getInstance().getSplashDelay()));
                this.setReservedIndex(this.parseIntOr(this.lookupString(StringProtector.decode(new byte[]{}, 111), ""), 0));
                this.setSpacing(this.parseIntOr(this.lookupString(StringProtector.decode(new byte[]{}, 210), ""), 0));
                // -1 when absent or empty, the same sentinel bottomOffset uses.
                this.setHeightLimit(this.parseIntOr(this.lookupString(StringProtector.decode(new byte[]{}, 95), ""), -1));
                // Unlike the other boolean fields, debugMode is reset to false when its key is
                // absent instead of keeping its current value.
                this.setDebugMode(this.parseBooleanOr(this.lookupString(StringProtector.decode(new byte[]{}, 245), ""), false));
                this.setHasFooter(this.parseBooleanOr(this.lookupString(StringDecoder.decode(new byte[]{}, 173), ""), this.hasFooter));
                this.setSpacingEnabled(this.parseBooleanOr(this.lookupString(StringDecoder.decode(new byte[]{}, 39), ""), this.spacingEnabled));
                this.setFooterText(this.lookupString(StringDecoder.decode(new byte[]{}, 195), ""));
                this.setAppId(this.lookupString(StringProtector.decode(new byte[]{}, 16), ""));
                this.setSubtitle(this.lookupString(StringDecoder.decode(new byte[]{}, 13), ""));
                this.setAppName(this.lookupString(StringDecoder.decode(new byte[]{}, 38), ""));
                this.setLinkUrl(this.lookupString(StringProtector.decode(new byte[]{}, 81), ""));
                // Parsed as hex through Long and then cut to int. "FF336699" gives the opaque
                // colour 0xFF336699, while "336699" gives the same RGB with alpha 0. A leading "#"
                // throws and stops the rest of the load.
                this.setTextColor(this.parseHexIntOr(this.lookupString(StringProtector.decode(new byte[]{}, 170), ""), Color.BLACK));
                // Raw pixels. -1 when absent, which makes buildView use its own 30dp margin.
                this.setBottomOffset(this.parseIntOr(this.lookupString(StringProtector.decode(new byte[]{}, 189), ""), -1));
                this.setFitScreen(this.parseBooleanOr(this.lookupString(StringProtector.decode(new byte[]{}, 49), ""), this.fitScreen));
                this.setShowCountdown(this.parseBooleanOr(this.lookupString(StringProtector.decode(new byte[]{}, 152), ""), this.showCountdown));
                this.setHideStatusBar(this.parseBooleanOr(this.lookupString(StringProtector.decode(new byte[]{}, 157), ""), this.hideStatusBar));
                this.setCloseOnTouch(this.parseBooleanOr(this.lookupString(StringDecoder.decode(new byte[]{}, 132), ""), this.closeOnTouch));
                this.setFooterLink(this.lookupString(StringDecoder.decode(new byte[]{}, 112), ""));
                this.setTitleText(this.lookupString(StringDecoder.decode(new byte[]{}, 134), ""));
                this.setReservedText(this.parseIntOr(this.lookupString(StringProtector.decode(new byte[]{}, 6), ""), 0));
                this.setReservedLabel(this.lookupString(StringProtector.decode(new byte[]{}, 36), ""));
                this.setLogoUrl(this.lookupString(StringDecoder.decode(new byte[]{}, 193), ""));
                String keywords = null;
                // A missing first keywords key yields an empty array. When that key exists, the
                // array comes from splitting a second key's text, and split reads the separator as
                // a regular expression. If the second key is empty, keywords keep their previous
                // value.
                keywords = this.lookupString(StringDecoder.decode(new byte[]{}, 182), null);
                if (keywords == null) {
                    setKeywords(new String[]{});
                } else {
                    String label = this.lookupString(StringProtector.decode(new byte[]{}, 56), "");
                    if (!TextUtils.isEmpty(label)) {
                        setKeywords(label.split(StringProtector.decode(new byte[]{}, 217)));
                    }
                }
            }
        } catch (Exception e) {
            // a missing or malformed config leaves the remaining defaults in place
        }
    }

    /**
     * Returns the stored text only on API 19 or later, and only when the key is present with a
     * non-null value; otherwise it returns defaultValue. A key stored with empty text returns "",
     * which the parse helpers then treat like a missing key.
     */
    public final String lookupString(String key, String defaultValue) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && this.getConfigValues().containsKey(key) && this.getConfigValues().get(key) != null) {
            return this.getConfigValues().get(key);
        }

        return defaultValue;
    }

    /**
     * Empty or null input keeps defaultValue. Otherwise Boolean.parseBoolean decides: "TRUE" gives
     * true, while "yes" or "1" give false rather than the default.
     */
    public final boolean parseBooleanOr(String value, boolean defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            defaultValue = Boolean.parseBoolean(value);
        }

        return defaultValue;
    }

    /**
     * Empty or null input keeps defaultValue. Otherwise Integer.parseInt runs, and it throws
     * NumberFormatException on text such as "12px", " 5" or "3.0".
     */
    public final int parseIntOr(String value, int defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            defaultValue = Integer.parseInt(value);
        }

        return defaultValue;
    }

    /**
     * Parses base 16 as a long and keeps the low 32 bits, so up to eight hex digits map straight
     * to ARGB. Extra leading digits are dropped by the cast, and more than sixteen digits throw.
     */
    public final int parseHexIntOr(String value, int defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            defaultValue = (int) (Long.parseLong(value, 16));
        }

        return defaultValue;
    }

    /**
     * Same as buildView with acceptAd true, so the operator icon can appear when the channel
     * selects one.
     */
    public View createView(final Context context, boolean ad) {
        return buildView(context, ad, true);
    }

    /**
     * Returns one of three things: a black full-screen ImageView for ads, null when offlineAllowed
     * is set, or the splash layout with its icon and optional footer. Any non-null result gets the
     * corner-tap touch handler.
     */
    public View buildView(final Context context, boolean ad, boolean acceptAd) {
        logInfo(StringProtector.decode(new byte[]{}, 137), StringProtector.decode(new byte[]{}, 101));
        View layout;

        // The ad view is an empty, black, stretched ImageView. The caller is expected to supply
        // the image.
        if (ad) {
            layout = new ImageView(context);
            ((ImageView) layout).setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(params);
            layout.setBackgroundColor(Color.BLACK);
        } else {
            // When offlineAllowed is set, layout stays null, no touch listener is attached, and
            // callers must handle a null view.
            if (!getInstance().isOfflineAllowed()) {
                ImageView.ScaleType scaleType;

                // 获取程序信息
                String scaleTypeString = NetworkUtils.getMetaDataString(context, StringProtector.decode(new byte[]{}, 6));
                // The scale type comes from a manifest meta-data string. Three known texts map to
                // FIT_CENTER, FIT_XY or CENTER_CROP, and anything else falls back to FIT_XY.
                if (scaleTypeString.equals(StringProtector.decode(new byte[]{}, 105))) {
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                } else if (scaleTypeString.equals(StringDecoder.decode(new byte[]{}, 207))) {
                    scaleType = ImageView.ScaleType.FIT_XY;
                } else if (scaleTypeString.equals(StringProtector.decode(new byte[]{}, 170))) {
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                } else {
                    scaleType = ImageView.ScaleType.FIT_XY;
                }
                Resources resources = context.getResources();
                String packageName = context.getPackageName();
                // A layout resource with one specific name in the app's own package overrides the
                // default. When found, it is inflated as is, and none of the icon, footer or
                // device-id setup below runs for it.
                int layout_id = resources.getIdentifier(StringProtector.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 219), packageName);
                if (layout_id > 0) {
                    layout = View.inflate(context, layout_id, null);
                } else {
                    // The built-in layout must contain the icon, footer container and device-id
                    // views that are looked up below by id.
                    layout = View.inflate(context, R.layout.dxu, null);
                    ImageView iconView = layout.findViewById(R.id.xdl);
                    iconView.setScaleType(scaleType);
                    if (scaleType == ImageView.ScaleType.FIT_XY) {
                        // With FIT_XY, the icon view itself is also stretched to fill its
                        // FrameLayout parent, not just its image.
                        iconView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    // An asset path in iconUrl is decoded into a bitmap. If opening the asset
                    // throws IOException, the view keeps no image.
                    if (getInstance().getIconUrl() != null && !TextUtils.isEmpty(getInstance().getIconUrl())) {
                        try {
                            InputStream is = context.getAssets().open(getInstance().getIconUrl());
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            is.close();
                            iconView.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no icon path, a drawable is chosen by the ratio of the shorter
                        // screen side to the longer one from NetworkUtils.divideSafe. A tall phone
                        // ratio of 0.5 picks the first drawable, while a near-square ratio of 0.9
                        // picks the second.
                        int width = context.getResources().getDisplayMetrics().widthPixels;
                        int heigth = context.getResources().getDisplayMetrics().heightPixels;
                        logInfo(StringProtector.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 141) + width + StringProtector.decode(new byte[]{}, 149) + heigth);
                        double v = 0;
                        if (width < heigth) {
                            v = NetworkUtils.divideSafe(width, heigth, 1);
                        } else {
                            v = NetworkUtils.divideSafe(heigth, width, 1);
                        }
                        logInfo(StringProtector.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 237) + String.valueOf(v));
                        int resId = 0;
                        if (v < 0.8) {
                            resId = R.drawable.qqe;
                        } else {
                            resId = R.drawable.twm;
                        }
                        if (resId > 0) {
                            iconView.setImageResource(resId);
                        }
                    }

                    LinearLayout item = layout.findViewById(R.id.ysl);

                    // dp values converted to pixels: 6dp on both sides, and 30dp at the bottom
                    // when bottomOffset is -1.
                    int inMargin = DensityUtil.dp(context, 6);
                    int outMargin = DensityUtil.dp(context, 30);

                    // Starting text size of the footer rows in sp: 12, or 14 while the device is
                    // in landscape.
                    int min = 12;

                    int orient = context.getResources().getConfiguration().orientation;
                    if (orient == Configuration.ORIENTATION_LANDSCAPE) {
                        min = 14;
                    }
                    // The footer rows are built only when hasFooter is set. Otherwise the footer
                    // container keeps whatever the inflated layout gave it.
                    if (getInstance().isHasFooter()) {
                        if (getInstance().getBottomOffset() != -1) {
                            // The cast requires the footer LinearLayout's parent in the layout to
                            // be a FrameLayout. bottomOffset is applied as pixels with no dp
                            // conversion.
                            FrameLayout.LayoutParams layoutParams =
                                    (FrameLayout.LayoutParams) item.getLayoutParams();
                            layoutParams.setMargins(inMargin, 0, inMargin, getInstance().getBottomOffset());
                            item.setLayoutParams(layoutParams);
                        } else {
                            FrameLayout.LayoutParams layoutParams =
                                    (FrameLayout.LayoutParams) item.getLayoutParams();
                            layoutParams.setMargins(inMargin, 0, inMargin, outMargin);
                            item.setLayoutParams(layoutParams);
                        }

                        // Title row: one bold 16sp line, black until textColor is applied below,
                        // with its text taken from a string resource.
                        TextView appName = new TextView(context);
                        appName.setMaxLines(1);
                        appName.setGravity(Gravity.CENTER);
                        appName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        appName.setTextColor(context.getResources().getColor(android.R.color.black));
                        appName.setText(context.getResources().getString(R.string.d80));
                        appName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        // The five AutoResizeTextView rows share one setup. Each is a single
                        // centred line whose text shrinks between 14dp and 6dp, with 8dp side
                        // padding, starting at the base size. Each is made VISIBLE by a runnable
                        // posted with a 100 ms delay.
                        AutoResizeTextView permissionLink = new AutoResizeTextView(context);
                        permissionLink.setMaxLines(1);
                        permissionLink.setGravity(Gravity.CENTER);
                        permissionLink.setTextColor(context.getResources().getColor(android.R.color.black));
                        permissionLink.setMaxTextSize(DensityUtil.dp(context, 14));
                        permissionLink.setHorizontalPadding(DensityUtil.dp(context, 8));
                        permissionLink.setMinTextSize(DensityUtil.dp(context, 6));
                        permissionLink.setVisibility(View.GONE);

                        permissionLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, min);
                        permissionLink.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                permissionLink.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                        AutoResizeTextView appId = new AutoResizeTextView(context);
                        appId.setMaxLines(1);
                        appId.setGravity(Gravity.CENTER);
                        appId.setTextColor(context.getResources().getColor(android.R.color.black));
                        appId.setMaxTextSize(DensityUtil.dp(context, 14));
                        appId.setHorizontalPadding(DensityUtil.dp(context, 8));
                        appId.setMinTextSize(DensityUtil.dp(context, 6));
                        appId.setVisibility(View.GONE);

                        appId.setTextSize(TypedValue.COMPLEX_UNIT_SP, min);
                        appId.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                appId.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                        AutoResizeTextView footerDescription = new AutoResizeTextView(context);
                        footerDescription.setMaxLines(1);
                        footerDescription.setGravity(Gravity.CENTER);
                        footerDescription.setTextColor(context.getResources().getColor(android.R.color.black));
                        footerDescription.setMaxTextSize(DensityUtil.dp(context, 14));
                        footerDescription.setHorizontalPadding(DensityUtil.dp(context, 8));
                        footerDescription.setMinTextSize(DensityUtil.dp(context, 6));

                        footerDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, min);
                        footerDescription.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                footerDescription.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                        AutoResizeTextView footerLink = new AutoResizeTextView(context);
                        footerLink.setMaxLines(1);
                        footerLink.setGravity(Gravity.CENTER);
                        footerLink.setTextColor(context.getResources().getColor(android.R.color.black));
                        footerLink.setMaxTextSize(DensityUtil.dp(context, 14));
                        footerLink.setHorizontalPadding(DensityUtil.dp(context, 8));
                        footerLink.setMinTextSize(DensityUtil.dp(context, 6));

                        footerLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, min);
                        final AutoResizeTextView finalFooterTextLink = footerLink;
                        finalFooterTextLink.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finalFooterTextLink.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                        AutoResizeTextView footerLink1 = new AutoResizeTextView(context);
                        footerLink1.setMaxLines(1);
                        footerLink1.setGravity(Gravity.CENTER);
                        footerLink1.setTextColor(context.getResources().getColor(android.R.color.black));
                        footerLink1.setMaxTextSize(DensityUtil.dp(context, 14));
                        footerLink1.setHorizontalPadding(DensityUtil.dp(context, 8));
                        footerLink1.setMinTextSize(DensityUtil.dp(context, 6));

                        footerLink1.setTextSize(TypedValue.COMPLEX_UNIT_SP, min);
                        final AutoResizeTextView finalFooterTextLink1 = footerLink1;
                        finalFooterTextLink1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finalFooterTextLink1.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                        // The length of this resource text is the width target that the padding
                        // below centres the other rows against.
                        String permissionName = context.getResources().getString(R.string.wjx);

                        permissionLink.setText(permissionName);
                        appId.setText(R.string.ty3);
                        // Joins footerText and appId with a separator. A part that is still null,
                        // as it is before loadConfig, shows up as the text "null".
                        String ul = getInstance().getFooterText() + StringDecoder.decode(new byte[]{}, 136) + getInstance().getAppId();


                        if (!TextUtils.isEmpty(ul)) {
                            String decodeStr = ul;
                            float offset = 0;
                            // letters and digits count as half width, everything else as full width
                            for (int i = decodeStr.length() - 1; i >= 0; i--) {
                                char item_char = decodeStr.charAt(i);
                                if (Character.isDigit(item_char) || (item_char >= 'A' && item_char <= 'Z') || (item_char >= 'a' && item_char <= 'z')) {
                                    offset += 0.5;
                                } else {
                                    offset += 1;
                                }
                            }
                            // Pads a row that is narrower than permissionName. With a 10-character
                            // permissionName and "AB12" (width 2.0), space is (10 - 2) / 2 = 4, so
                            // 5 pad strings go on each side. A row as wide as permissionName or
                            // wider is left unpadded.
                            if (permissionName.length() > offset) {
                                int space = (int) (((float) (permissionName.length() - offset)) / 2.0f);
                                int space_grade = space + 1;
                                if (space_grade > 0) {
                                    StringBuffer space_buffer = new StringBuffer();
                                    for (int i = 0; i < space_grade; i++) {
                                        space_buffer.append(StringProtector.decode(new byte[]{}, 127));
                                    }
                                    ul = space_buffer.toString() + ul + space_buffer.toString();
                                }
                            }

                            footerDescription.setText(ul);
                        }


                        // The subtitle and appName row uses the same width estimate and padding,
                        // with its own separator and pad string.
                        ul = getInstance().getSubtitle() + StringDecoder.decode(new byte[]{}, 105) + getInstance().getAppName();
                        if (!TextUtils.isEmpty(ul)) {
                            String decodeStr = ul;
                            float offset = 0;
                            for (int i = decodeStr.length() - 1; i >= 0; i--) {
                                char item_char = decodeStr.charAt(i);
                                if (Character.isDigit(item_char) || (item_char >= 'A' && item_char <= 'Z') || (item_char >= 'a' && item_char <= 'z')) {
                                    offset += 0.5;
                                } else {
                                    offset += 1;
                                }
                            }
                            if (permissionName.length() > offset) {
                                int space = (int) (((float) (permissionName.length() - offset)) / 2.0f);
                                int space_grade = space + 1;
                                if (space_grade > 0) {
                                    StringBuffer space_buffer = new StringBuffer();
                                    for (int i = 0; i < space_grade; i++) {
                                        space_buffer.append(StringProtector.decode(new byte[]{}, 45));
                                    }
                                    ul = space_buffer.toString() + ul + space_buffer.toString();
                                }
                            }
                            footerLink.setText(ul);
                        }

                        // The linkUrl row uses the same padding, logs the pad count, and is
                        // skipped entirely when linkUrl is empty.
                        ul = getInstance().getLinkUrl();
                        if (!TextUtils.isEmpty(ul)) {
                            String decodeStr = ul;
                            float offset = 0;
                            for (int i = decodeStr.length() - 1; i >= 0; i--) {
                                char item_char = decodeStr.charAt(i);
                                if (Character.isDigit(item_char) || (item_char >= 'A' && item_char <= 'Z') || (item_char >= 'a' && item_char <= 'z')) {
                                    offset += 0.5;
                                } else {
                                    offset += 1;
                                }
                            }
                            if (permissionName.length() > offset) {
                                int space = (int) (((float) (permissionName.length() - offset)) / 2.0f);
                                int space_grade = space + 1;
                                logDebug(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 48) + String.valueOf(space_grade));
                                if (space_grade > 0) {
                                    StringBuffer space_buffer = new StringBuffer();
                                    for (int i = 0; i < space_grade; i++) {
                                        space_buffer.append(StringDecoder.decode(new byte[]{}, 36));
                                    }
                                    ul = space_buffer.toString() + ul + space_buffer.toString();
                                }
                            }
                            finalFooterTextLink1.setText(ul);
                        }

                        // Every row then takes the configured textColor, replacing the black set
                        // earlier, so one config colour covers the whole footer.
                        appName.setTextColor(getInstance().getTextColor());
                        permissionLink.setTextColor(getInstance().getTextColor());
                        appId.setTextColor(getInstance().getTextColor());
                        footerDescription.setTextColor(getInstance().getTextColor());
                        footerLink.setTextColor(getInstance().getTextColor());
                        finalFooterTextLink1.setTextColor(getInstance().getTextColor());
                        int isVisibility = 0;
                        // The title, permission and appId rows show only when permissionLink has
                        // text and spacingEnabled is set; otherwise they become GONE.
                        if (permissionLink.getText().length() > 0 && getInstance().isSpacingEnabled()) {
                            isVisibility = View.VISIBLE;
                        } else {
                            isVisibility = View.GONE;
                        }
                        appName.setVisibility(isVisibility);
                        permissionLink.setVisibility(isVisibility);
                        appId.setVisibility(isVisibility);

                        LinearLayout.LayoutParams params;

                        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        // Empties the footer container so only the rows added below remain, in
                        // this order: operator icon, title, permission, appId, then the optional
                        // description, subtitle and link rows.
                        item.removeAllViews();

                        // Channel 1, 2 or 3 picks an operator icon; any other value hides it.
                        // getChannel can throw on a non-numeric remote value, and that exception
                        // leaves buildView.
                        int mode = getInstance().getChannel();
                        ImageView operatorIconView = new ImageView(context);
                        switch (mode) {
                            case 1:
                                operatorIconView.setVisibility(View.VISIBLE);
                                operatorIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.lzn));
                                break;
                            case 2:
                                operatorIconView.setVisibility(View.VISIBLE);
                                operatorIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.up));
                                break;
                            case 3:
                                operatorIconView.setVisibility(View.VISIBLE);
                                operatorIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.j4m));
                                break;
                            default:
                                operatorIconView.setVisibility(View.GONE);
                                break;
                        }
                        // Callers that pass acceptAd false never see the icon, whatever the
                        // channel.
                        if (!acceptAd) {
                            operatorIconView.setVisibility(View.GONE);
                        }
                        // Captures the channel read now for the click handler. resolveActionText
                        // reads the channel again at click time and compares it with this value.
                        final int finalMode = mode;
                        operatorIconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When the resolved text is empty, the tap shows no dialog.
                                String contentView = PromoConfig.this.resolveActionText(context, finalMode);
                                if (!TextUtils.isEmpty(contentView)) {
                                    PromoConfig.this.showDetailDialog(context, contentView);
                                }
                            }
                        });
                        // The icon is 40dp by 50dp, centred, with 20dp of space below it.
                        int IconWidth = DensityUtil.dp(context, 40);
                        int IconHeigth = DensityUtil.dp(context, 50);
                        LinearLayout.LayoutParams operatorIconParams = new LinearLayout.LayoutParams(IconWidth, IconHeigth);
                        operatorIconParams.bottomMargin = DensityUtil.dp(context, 20);
                        operatorIconParams.gravity = Gravity.CENTER_HORIZONTAL;
                        item.addView(operatorIconView, operatorIconParams);
                        item.addView(appName, params);
                        item.addView(permissionLink, params);
                        item.addView(appId, params);

                        // The description row is added when footerText or appId is non-empty.
                        // Otherwise it is hidden and never added.
                        if (!TextUtils.isEmpty(getInstance().getFooterText()) || !TextUtils.isEmpty(getInstance().getAppId())) {
                            logDebug(StringProtector.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 111));
                            item.addView(footerDescription, params);
                        } else {
                            footerDescription.setVisibility(View.GONE);
                        }
                        // The subtitle row follows the same rule, using subtitle or appName.
                        if ((!TextUtils.isEmpty(getInstance().getSubtitle())) || (!TextUtils.isEmpty(getInstance().getAppName()))) {
                            item.addView(footerLink, params);
                        } else {
                            footerLink.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(getInstance().getLinkUrl())) {
                            item.addView(footerLink1, params);
                        } else {
                            footerLink1.setVisibility(View.GONE);
                        }
                    }

                    // Fills a device-id view in the built-in layout from
                    // DeviceInfo.getHashedImei(), and hides it when that is empty. This runs
                    // whether or not the footer was built.
                    String device_hashedImei = DeviceInfo.getHashedImei();
                    TextView hashedImeiView = layout.findViewById(R.id.kdi);
                    if (!TextUtils.isEmpty(device_hashedImei)) {
                        hashedImeiView.setText(device_hashedImei);
                        hashedImeiView.setVisibility(View.VISIBLE);
                    } else {
                        hashedImeiView.setVisibility(View.GONE);
                    }
                }
            } else {
                layout = null;
            }
        }
        // Both the ad view and the splash layout get this handler.
        if (layout != null) {
            layout.setOnTouchListener(new View.OnTouchListener() {
                // Lives as long as the view and is never reset by taps outside the corner, so the
                // three taps need not come in a row.
                public int clickCount = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) { // 处理按下事件
                        float x = event.getX(); // 获取触摸点的真实 X 坐标
                        float y = event.getY(); // 获取触摸点的真实 Y 坐标
                        logInfo(StringDecoder.decode(new byte[]{}, 63), StringProtector.decode(new byte[]{}, 62) + clickCount);

                        // 检查点击位置是否在左上角 200x200 的区域内
                        if (x < 200 && y < 200) {
                            // The coordinates are view-local pixels, not dp, so the corner area
                            // covers less screen on denser displays.
                            clickCount++;
                            if (clickCount >= 3) { // 三次点击完成
                                // After the third tap the count jumps to -1000, so another 1003
                                // corner taps are needed before it reports again.
                                clickCount = -1000;
                                try {
                                    // Report failures are caught and printed, so a tap can't break
                                    // the splash view.
                                    DebugReporter.report(AdManager.getInstance().getSessionId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                logInfo(StringDecoder.decode(new byte[]{}, 148), StringProtector.decode(new byte[]{}, 235) + DeviceInfo.getStoredFlag());
                            }
                        }
                    }

                    return true; // 表示事件已处理
                }
            });
        }

        return layout;
    }

    /**
     * Shows the text in a dialog that back presses and outside taps can't cancel; only the OK view
     * dismisses it. The dialog is 80% of the screen width and as tall as its content.
     */
    public void showDetailDialog(Context context, String description) {
        final Dialog dialog = new Dialog(context, R.style.koy);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.sy3, null);
        TextView title = (TextView) dialogView.findViewById(R.id.e5c);
        title.setText(context.getResources().getString(R.string.n43));
        TextView descriptionTextView = (TextView) dialogView.findViewById(R.id.kfx);
        descriptionTextView.setScrollbarFadingEnabled(false);
        // Text taller than half the screen height scrolls inside the view, and the scrollbar never
        // fades out.
        descriptionTextView.setMaxHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.5));
        descriptionTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        descriptionTextView.setText(description);
        TextView okButton = (TextView) dialogView.findViewById(R.id.t6d);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f, 300f).start();

                dialog.dismiss();// 关闭dialog
            }
        });

        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The window's size is changed after show(), so the 80% width and wrapped height apply to
        // the window as shown.
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }


    /**
     * Returns the text for an operator icon tap. Remote config is tried first, then
     * getRegionCode(), and finally a string resource, with option 2 handled more strictly.
     */
    public String resolveActionText(Context context, int option) {
        logDebug(StringDecoder.decode(new byte[]{}, 242), StringProtector.decode(new byte[]{}, 66) + option);
        int channel = getInstance().getChannel();
        String configText;
        // Any option other than 2 always returns the remote or region text, even when it is empty,
        // which makes the click show nothing. Option 2 returns that text only when the current
        // channel is also 2 and the text is non-empty. Otherwise it falls through to the resource
        // below.
        if (option != 2 || channel == option) {
            configText = RemoteConfig.fetchConfig(StringProtector.decode(new byte[]{}, 32));
            if (TextUtils.isEmpty(configText)) {
                configText = getInstance().getRegionCode();
            }
            logDebug(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 199) + configText);
            if (option != 2 || !TextUtils.isEmpty(configText)) {
                return configText;
            }
        }
        // Fallback used for option 2, either when the channel has changed since the view was built
        // or when no remote or region text exists.
        configText = context.getResources().getString(R.string.dwe);
        return configText;
    }

    public boolean isSpacingEnabled() {
        return spacingEnabled;
    }

    public boolean isHasFooter() {
        return hasFooter;
    }

    /**
     * Only acts on API 28 or later, where layoutInDisplayCutoutMode exists. It uses the same
     * short-to-long side ratio as buildView's icon choice.
     */
    public void applyCutoutMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            int heigth = activity.getResources().getDisplayMetrics().heightPixels;
            logInfo(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 250) + width + StringProtector.decode(new byte[]{}, 216) + heigth);
            double v = 0;
            if (width < heigth) {
                v = NetworkUtils.divideSafe(width, heigth, 1);
            } else {
                v = NetworkUtils.divideSafe(heigth, width, 1);
            }
            logInfo(StringProtector.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 213) + String.valueOf(v));
            // Only screens with a ratio below 0.8, such as tall phones, let content reach into a
            // cutout on the short edges. Near-square screens keep the window's current cutout
            // mode.
            if (v < 0.8) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    public void hideSystemUi(Activity activity) {
        // Sticky immersive mode hides both the status bar and the navigation bar. An edge swipe
        // shows them for a while, and then they hide again on their own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 全面屏适配
            int uiOptions =
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Does nothing unless immersiveMode is set on the shared instance. Otherwise it sets the
     * fullscreen flag, applies the cutout mode when notchEnabled is set, and then hides the system
     * bars.
     */
    public void setupWindow(Activity activity) {
        if (getInstance().isImmersiveMode()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (getInstance().isNotchEnabled()) {
                applyCutoutMode(activity);
            }
            hideSystemUi(activity);
        }
    }
}

// Stand-in for the X5 WebView's settings (Tencent X5 can't be had): hands each setting on to
// android.webkit.WebSettings; those the platform no longer has (app cache, plugins) are kept here.
package sdk.web.engine.client;

import android.webkit.WebSettings;

import app.web.view.WebSettings2;

public class BrowserSettings implements WebSettings2 {
    public final WebSettings settings;
    public PluginState pluginState = PluginState.OFF;
    public long appCacheMaxSize;
    public String appCachePath;

    public BrowserSettings(WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) { settings.setJavaScriptEnabled(enabled); }
    public void setDomStorageEnabled(boolean enabled) { settings.setDomStorageEnabled(enabled); }
    public void setLoadsImagesAutomatically(boolean enabled) { settings.setLoadsImagesAutomatically(enabled); }
    public void setSupportZoom(boolean enabled) { settings.setSupportZoom(enabled); }
    public void setLayoutAlgorithm(LayoutAlgorithm mode) { settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.valueOf(mode.name())); }
    public void setUserAgent(String agent) { settings.setUserAgentString(agent); }
    public void setAllowFileAccess(boolean enabled) { settings.setAllowFileAccess(enabled); }
    public void setDefaultTextEncoding(String encoding) { settings.setDefaultTextEncodingName(encoding); }
    public void setBuiltInZoomControls(boolean enabled) { settings.setBuiltInZoomControls(enabled); }
    public void setUseWideViewPort(boolean enabled) { settings.setUseWideViewPort(enabled); }
    public void setSaveFormData(boolean enabled) { settings.setSaveFormData(enabled); }
    public void setNeedInitialFocus(boolean enabled) { settings.setNeedInitialFocus(enabled); }
    public void setCacheEnabled(boolean enabled) { settings.setCacheMode(enabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE); }
    public void setSupportMultipleWindows(boolean enabled) { settings.setSupportMultipleWindows(enabled); }
    public void setDatabasePath(String databasePath) { settings.setDatabasePath(databasePath); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean enabled) { settings.setJavaScriptCanOpenWindowsAutomatically(enabled); }
    /**
     * In this stub the plugin state and the app cache size and path are only stored in these
     * fields and are never applied to any WebView, whereas X5's settings pass them on to the
     * engine they run on.
     */
    public void setPluginState(PluginState state) { pluginState = state; }
    public void setAppCacheMaxSize(long maxSize) { appCacheMaxSize = maxSize; }
    public void setAppCachePath(String path) { appCachePath = path; }
    public void setDatabaseEnabled(boolean enabled) { settings.setDatabaseEnabled(enabled); }
    public void setLoadWithOverviewMode(boolean enabled) { settings.setLoadWithOverviewMode(enabled); }
    public void setGeolocationEnabled(boolean enabled) { settings.setGeolocationEnabled(enabled); }
    public void setAllowContentAccess(boolean enabled) { settings.setAllowContentAccess(enabled); }
    public void setGeolocationDatabasePath(String path) { settings.setGeolocationDatabasePath(path); }
}

/*
 * Configures a web view through setters only, covering scripting, DOM storage, image loading,
 * zoom, layout, user agent, file access, text encoding, form data, focus, caching, multiple
 * windows, database path and plugins. Two nested enums give the allowed plugin and layout modes.
 * No getters are declared, so a caller that needs a value it set later must keep its own copy.
 */
package app.web.view;

public interface WebSettings2 {

    /**
     * Three plugin states; setPluginState takes one of them.
     */
    public enum PluginState {
        ON,
        ON_DEMAND,
        OFF;

        PluginState() {
        }
    }

    /**
     * Three layout modes; setLayoutAlgorithm takes one of them.
     */
    public enum LayoutAlgorithm {
        NORMAL,
        SINGLE_COLUMN,
        NARROW_COLUMNS;

        LayoutAlgorithm() {
        }
    }

    void setJavaScriptEnabled(boolean enabled);

    void setDomStorageEnabled(boolean enabled);

    void setLoadsImagesAutomatically(boolean enabled);

    void setSupportZoom(boolean enabled);

    void setLayoutAlgorithm(LayoutAlgorithm mode);

    void setUserAgent(String agent);

    void setAllowFileAccess(boolean enabled);

    void setDefaultTextEncoding(String encoding);

    void setBuiltInZoomControls(boolean enabled);

    void setUseWideViewPort(boolean enabled);

    void setSaveFormData(boolean enabled);

    void setNeedInitialFocus(boolean enabled);

    void setCacheEnabled(boolean enabled);

    void setSupportMultipleWindows(boolean enabled);

    void setDatabasePath(String databasePath);

    void setJavaScriptCanOpenWindowsAutomatically(boolean enabled);

    void setPluginState(PluginState state);

    void setAppCacheMaxSize(long maxSize);
}

/*
 * Exposes a web view's state: a saved Bundle, an attached tag, a marker with getter and setter,
 * keyed value reads and an activity check.
 */
package app.web.state;

import android.os.Bundle;

public interface WebState {
    public FlagListener getBaseHolder();

    public WebMarker getMarker();

    public void setMarker(WebMarker marker);

    public Object readValue(String key, Bundle value);

    public boolean isActive();

    public void attachTag(WebTag holder);

    public WebTag getTag();

    public Bundle getSavedBundle();
}

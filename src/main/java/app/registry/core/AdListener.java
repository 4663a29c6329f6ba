/*
 * Ad service interface: preparation with a context and flow name, attempt-limited loading, and
 * personalisation settings.
 */
package app.registry.core;

import android.content.Context;

import app.registry.CallbackListeners;

/** Ad service of the bridge. */
public interface AdListener {
    void prepare(Context activity, String forFlow);

    void load(int maxAttempts, CallbackListeners.Flag flag);

    void setPersonalized(boolean personalized, String bannerPosition);
}

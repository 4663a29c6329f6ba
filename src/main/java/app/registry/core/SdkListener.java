/*
 * Questionnaire service interface: state, window config, update notices, tag callback and opening
 * a URL.
 */
package app.registry.core;

import app.registry.CallbackListeners;

/** Questionnaire service. */
public interface SdkListener {
    void init();

    int getState();

    void loadWinConfig();

    void notifyUpdate();

    void setTag(CallbackListeners.Tag tag);
    void open(String url);
}

/*
 * Survey service interface, shaped like SdkListener but with refreshSurvey in place of
 * notifyUpdate.
 */
package app.registry.core;

import app.registry.CallbackListeners;

/** Survey service. */
public interface SurveyProductCallbackHolder {
    void init();

    int getState();

    void loadWinConfig();

    void refreshSurvey();

    void setTag(CallbackListeners.Tag tag);
    void open(String url);
}

package adsdk.core.base.app.settings;

import adsdk.bridge.core.AdManager;

/** The ad layer's display settings: the mode is the display mode the game set. */
public class AppSettings {
    public static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    public int getMode() {
        return AdManager.getManager().displayMode;
    }
}

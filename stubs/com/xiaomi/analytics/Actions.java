package com.xiaomi.analytics;

/** Stand-in for the analytics SDK's action factory. */
public class Actions {
    public static AdAction newAdAction(String name) {
        return new AdAction("ad", name);
    }

    public static AdAction newAdAction(String category, String name) {
        return new AdAction(category, name);
    }

    public static Action newCustomAction() {
        return new Action("custom", null);
    }
}

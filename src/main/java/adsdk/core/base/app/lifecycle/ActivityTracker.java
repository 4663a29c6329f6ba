package adsdk.core.base.app.lifecycle;

import android.app.Activity;

import ad.manager.core.AdManager2;

/** The activity in front, as the host's lifecycle reports it to the ad manager. */
public class ActivityTracker {
    public static final ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public Activity currentActivity() {
        return AdManager2.getSharedInstance().getCurrentActivity();
    }
}

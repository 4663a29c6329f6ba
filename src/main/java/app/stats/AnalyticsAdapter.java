/*
 * Defines the contract for an analytics backend covering initialization, activity lifecycle
 * callbacks, named events with optional attributes, and payment reports. Subclasses must supply
 * every abstract method; trackEvent alone has a default body, and that body does nothing.
 */
package app.stats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * 客户端统计单元
 */
public abstract class AnalyticsAdapter {

    /**
     * Optional hook, so a subclass that does not override it drops the event and its attributes
     * without any error.
     */
    public void trackEvent(Context ctx, String event_id, HashMap<String, String> dic){}

    public abstract void event(Context ctx, String event_id);
    public abstract void onCreate(Activity ref);
    public abstract void onPause(Activity ref);
    public abstract void onResume(Activity ref);
    public abstract void onDestroy(Activity ref);
    public abstract void onActivityResult(Activity ref, int requestCode, int resultCode, Intent intent);
    public abstract void pay(double r, double p, int q);
    public abstract boolean init(Context ctx);
    public abstract void pay(double r, String item, int amount, double price, int qrcash);
    public abstract void event(Context ctx, String event_id, HashMap<String, String> dic);
    public abstract void event(Context ctx, String event_id, String contents);
}

/*
 * Passes app lifecycle callbacks on to every UsageTimer in the integer-keyed handlers map, and
 * forwards events and startup to the SyncFacade instance. Callers get the single shared instance
 * from the Singleton base through shared(). onStart, onStop and onBackground each call one timer
 * method on all registered timers. onActivityChanged acts only when the current activity's local
 * class name equals the name PromoConfig returns.
 */
package app.stats;

import android.app.Activity;
import android.text.TextUtils;

import app.config.xml.PromoConfig;
import app.core.singleton.Singleton;
import app.strings.StringCipher;
import app.strings.StringDecoder;
import app.sync.SyncFacade;
import app.runtime.Logger2;
import app.util.PrefsStore;

import java.util.HashMap;

public class ActivityTracker extends Singleton {
    /**
     * Nothing in this class adds entries, so every loop below does nothing until outside code
     * fills this public map.
     */
    public final HashMap<Integer, UsageTimer> handlers = new HashMap<>();

    public ActivityTracker() {
        new HashMap<String, Integer>();
        new HashMap<String, Integer>();
    }

    public static ActivityTracker shared() {
        // The cast holds because the base is asked for this exact class.
        return (ActivityTracker) getInstance(ActivityTracker.class);
    }

    public void onStart() {
        if (this.handlers.size() > 0) {
            for (UsageTimer usageTimer : this.handlers.values()) {
                usageTimer.flush();
            }
        }
    }

    public void onStop() {
        if (this.handlers.size() > 0) {
            for (UsageTimer usageTimer : this.handlers.values()) {
                usageTimer.start();
            }
        }
    }

    public void event(String key, HashMap<String, String> props) {
        SyncFacade.getInstance().dispatch(key, props);
    }

    public void saveCount(int count) {
        PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 135), count);
    }

    // Stops all timers when the configured activity is the one shown
    public void onActivityChanged(Activity activity) {
        // A null activity or an empty map skips the whole block, including the log call.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), PromoConfig.getInstance().linkEnabled())
                && this.handlers.size() > 0) {
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 23), StringCipher.decode(new byte[]{}, 8));
            for (UsageTimer usageTimer : this.handlers.values()) {
                usageTimer.stop();
            }
        }
    }

    public void onBackground() {
        if (this.handlers.size() > 0) {
            for (UsageTimer usageTimer : this.handlers.values()) {
                usageTimer.markResume();
            }
        }
    }

    public void init() {
        SyncFacade.getInstance().start();
    }
}

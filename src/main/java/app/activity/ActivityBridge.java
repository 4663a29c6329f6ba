/*
 * Keeps the game activity through a weak reference. invokeConfiguredMethod reads a class name and
 * a method name from SettingsHelper, loads the class by reflection, creates it with its
 * no-argument constructor, and calls the method with that activity.
 */
package app.activity;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

import app.settings.SettingsHelper;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.runtime.Logger2;

/** Holds the game activity and runs the debug class the settings name on it (the game's debug dialog). */
public class ActivityBridge {
    private static ActivityBridge instance;
    /**
     * Starts empty, so get() returns null until setActivity is called, and the reference does not
     * keep the activity alive.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ActivityBridge getInstance() {
        if (instance == null) {
            instance = new ActivityBridge();
        }
        return instance;
    }

    public void setActivity(Activity a) {
        activity = new WeakReference<>(a);
    }

    public void invokeConfiguredMethod() {
        Activity a = activity.get();
        String className = SettingsHelper.shared().getText(StringDecoder.decode(new byte[0], 193));
        String methodName = SettingsHelper.shared().getValue(StringDecoder.decode(new byte[0], 68), StringDecoder.decode(new byte[0], 49));
        // An empty configured method name falls back to a default name.
        if (TextUtils.isEmpty(methodName)) {
            methodName = StringDecoder2.decode(new byte[0], 83);
        }
        // getMethod finds only public methods, so the class needs a public method taking an
        // Activity. The activity may be null. Any failure is logged at debug level and swallowed.
        try {
            Class<?> c = Class.forName(className);
            Method m = c.getMethod(methodName, Activity.class);
            m.invoke(c.newInstance(), a);
        } catch (Exception e) {
            Logger2.logDebug(StringDecoder2.decode(new byte[0], 65), e.toString());
        }
    }
}

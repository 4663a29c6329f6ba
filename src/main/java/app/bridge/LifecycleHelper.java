/*
 * Forwards host activity lifecycle callbacks to a LifecycleRegistry and to LifecycleTracker. It
 * also turns intent extras and URI query parameters into a deep-link parameter map for SdkBridge.
 * The owner calls the dispatch methods in lifecycle order, and each one fires the matching
 * Lifecycle event on the registry. Deep links are read on every new intent and again on every
 * resume, so the same parameters can reach SdkBridge more than once. maybeShowAd asks AdManager2
 * to show an ad unless SdkBridge reports a hide flag of 1.
 */
package app.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import adsdk.bridge.core.LifecycleTracker;
import adsdk.bridge.core.StatsReporter;
import ad.manager.core.AdManager2;
import app.config.xml.PromoConfig;
import app.strings.AltStringDecoder;
import app.strings.StringDecoder;
import app.runtime.Logger2;

import java.util.HashMap;
import java.util.Set;

public class LifecycleHelper {
    public LifecycleRegistry registry;

    public LifecycleHelper(LifecycleOwner provider) {
        registry = new LifecycleRegistry(provider);
    }

    public void release() {
    }

    /**
     * Besides moving the registry to created, this registers the activity with the tracker, sets
     * the StatsReporter report level to 4, and lets PromoConfig set up the activity's window.
     */
    public void dispatchCreate(Bundle state, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        LifecycleTracker.onCreate(activity);
        StatsReporter.setReportLevel(4);
        PromoConfig.getInstance().setupWindow(activity);
    }

    public void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LifecycleTracker.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void dispatchNewIntent(Activity activity, Intent intent) {
        LifecycleTracker.onNewIntent(activity, intent);
        Logger2.logWarning(
                StringDecoder.decode(new byte[]{}, 44),
                AltStringDecoder.decode(new byte[]{}, 138) + intent
        );
        // This handles the intent passed in, which may differ from what activity.getIntent()
        // returns at the next dispatchResume.
        handleDeepLink(intent);
    }

    /**
     * @Desc 处理外部传入的参数（extras 与 URI 查询参数）
     */
    public final void handleDeepLink(Intent intent) {
        if (null == intent) {
            return;
        }
        ComponentName component = intent.getComponent();
        // Intents without an explicit component are ignored. Of the rest, only those whose target
        // class name contains the PromoConfig.linkEnabled() string are processed.
        if (null != component) {
            String className = component.getClassName();
            if (className.contains(PromoConfig.getInstance().linkEnabled())) {
                Bundle bundle = intent.getExtras();

                // If there are no extras, processing ends here, so URI query parameters are not
                // read in that case either.
                if (null == bundle) {
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>();

                Set<String> keys = bundle.keySet();
                for (String key : keys) {
                    Logger2.logWarning(
                            StringDecoder.decode(new byte[]{}, 46),
                            StringDecoder.decode(new byte[]{}, 234) + key
                                    + StringDecoder.decode(new byte[]{}, 126) + bundle.get(key)
                    );
                    // Values are read with getString, so a non-String extra is stored as null,
                    // even though the log line above prints its value through get.
                    String dst = bundle.getString(key);
                    params.put(key, dst);
                }
                Uri uri = intent.getData();

                // Query parameters are added after the extras, so a query key equal to an extra
                // key overwrites the extra's value.
                if (null != uri) {
                    Set<String> queryNames = uri.getQueryParameterNames();
                    for (String key : queryNames) {
                        String value = uri.getQueryParameter(key);
                        params.put(key, value);
                        Logger2.logWarning(
                                AltStringDecoder.decode(new byte[]{}, 0),
                                StringDecoder.decode(new byte[]{}, 123) + key
                                        + AltStringDecoder.decode(new byte[]{}, 128) + value
                        );
                    }
                }
                // SdkBridge only receives the map when at least one entry was collected.
                if (params.size() > 0) {
                    SdkBridge.getInstance().setDeeplinkParams(params);
                }
            }
        }
    }

    /**
     * Example: showAd true with a hide flag of 0 shows an ad. With a hide flag of 1, or with
     * showAd false, nothing is shown.
     */
    public void maybeShowAd(boolean showAd) {
        int hideFlag = SdkBridge.getInstance().getHideAdFlag();
        if (showAd && hideFlag != 1) {
            AdManager2.getSharedInstance().showAd();
        }
    }

    public void dispatchResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        LifecycleTracker.onResume(activity);

        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 101),
                StringDecoder.decode(new byte[]{}, 72));
        handleDeepLink(activity.getIntent());
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void dispatchPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        LifecycleTracker.onPause(activity);
    }

    /**
     * Stop, destroy and start only move the registry; LifecycleTracker is not told about them.
     */
    public void dispatchStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void dispatchDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void dispatchStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger2.logWarning(
                StringDecoder.decode(new byte[]{}, 180),
                AltStringDecoder.decode(new byte[]{}, 191)
        );
    }
}

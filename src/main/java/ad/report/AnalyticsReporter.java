/*
 * Builds analytics ad actions and sends them through the Analytics tracker. buildAction creates an
 * AdAction named from trackingUrl and the event, adds the shared app and network parameters from
 * addCommonParams, then optional view metrics and an extra value. sendAction hands that action to
 * the tracker for appId, so callers build first and then send.
 */
package ad.report;

import android.content.Context;
import android.text.TextUtils;

import app.device.DeviceInfo;
import app.netutil.NetUtils;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AnalyticsReporter {
    public Analytics analytics;
    public Context appContext;
    public String trackingUrl;
    public String appId;

    public AnalyticsReporter(Context context, String str) {
        // Keeps the application context rather than the passed one, so the reporter does not hold
        // on to the caller's context.
        this.appContext = context.getApplicationContext();
        this.analytics = Analytics.getInstance(context);
        this.appId = str;
    }

    public void addCommonParams(Action paramAction) {
        String str = this.appContext.getPackageName();
        int appVersionCode = DeviceInfo.getAppVersionCode(this.appContext);
        String appVersionName = DeviceInfo.getAppVersionName(this.appContext);
        // Each call stamps the network state name, package name, version code, version name and
        // current time in milliseconds, taken when the action is built, not when it is sent.
        paramAction.addParam(StringDecoder.decode(new byte[0], 3), NetUtils.getNetStateName(this.appContext)).addParam(StringDecoder.decode(new byte[0], 137), str).addParam(StringDecoder.decode(new byte[0], 19), appVersionCode).addParam(StringDecoder.decode(new byte[0], 62), appVersionName).addParam(StringDecoder2.decode(new byte[0], 19), System.currentTimeMillis());
    }

    public AdAction buildAction(String str, AdEvent adEvent, ViewMetrics viewMetrics, String str2) {
        // When trackingUrl is null or empty, the action is created from the event name alone.
        AdAction action = TextUtils.isEmpty(str) ? Actions.newAdAction(adEvent.name()) : Actions.newAdAction(str, adEvent.name());
        addCommonParams(action);
        // Only six ViewMetrics fields go into the action; screenWidth and screenHeight are not
        // sent here.
        if (viewMetrics != null) {
            action.addParam(StringDecoder.decode(new byte[0], 140), viewMetrics.touchX);
            action.addParam(StringDecoder.decode(new byte[0], 148), viewMetrics.heightPx);
            action.addParam(StringDecoder2.decode(new byte[0], 139), viewMetrics.viewIndex);
            action.addParam(StringDecoder2.decode(new byte[0], 206), viewMetrics.widthPx);
            action.addParam(StringDecoder2.decode(new byte[0], 28), viewMetrics.touchY);
            action.addParam(StringDecoder2.decode(new byte[0], 209), viewMetrics.visibleHeight);
        }
        action.addParam(StringDecoder2.decode(new byte[0], 6), adEvent.name());
        // A null or empty extra value adds no parameter at all.
        if (!TextUtils.isEmpty(str2)) {
            action.addParam(StringDecoder2.decode(new byte[0], 104), str2);
        }
        return action;
    }

    public void sendAction(AdAction adAction) {
        this.analytics.getTracker(this.appId).track(StringDecoder.decode(new byte[0], 169), adAction);
    }
}

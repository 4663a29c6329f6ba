/*
 * Reports ad events along with the monitor URLs held by an ad info object. reportAsync runs on the
 * shared CPU executor: it builds the action with the ad's pass-back value, attaches the URLs that
 * addMonitorUrls picks for the event, and sends the action. Click URLs first pass through
 * replaceMacrosInList and replaceMacros, which rewrite a JSON query parameter with view metrics in
 * dp. URLs for other events are used unchanged.
 */
package ad.report;

import app.device.DeviceInfo;
import app.netutil.UrlUtils;
import app.runtime.Logger2;
import app.runtime.ThreadPools;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MonitorReporter<T extends BaseAdInfo> extends AnalyticsReporter {
    public MonitorReporter(Context context, String appId) {
        super(context, appId);
    }

    // Fills the macros of the URL's JSON query parameter with the metrics converted by px2dp; unknown macros get -999.
    public final String replaceMacros(String adUrl, ViewMetrics metrics) {
        // If the URL cannot be parsed, the parameter is missing, or it cannot be read as a flat
        // string map, adUrl is returned unchanged.
        String str;
        try {
            str = Uri.parse(adUrl).getQueryParameter(StringDecoder.decode(new byte[0], 70));
        } catch (Exception unused) {
            str = null;
        }
        if (TextUtils.isEmpty(str)) {
            return adUrl;
        }
        Map<String, String> map = null;
        try {
            // LinkedHashMap keeps the macro keys in their original order, so the rewritten JSON
            // lists them as the URL did.
            map = new Gson().fromJson(str, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
        } catch (Exception ignored) {
        }
        if (map == null) {
            return adUrl;
        }
        Map<String, String> fillMetrics = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry != null) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty key or value are dropped from the rewritten JSON rather
                // than set to -999.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    int i = -999;
                    // The checks run in this order and the first match wins, so a value holding
                    // two tokens gets only the earlier metric. For example, a value matching none
                    // of the eight tokens is written as "-999".
                    if (value.contains(StringDecoder.decode(new byte[0], 85))) {
                        i = DeviceInfo.px2dp(this.appContext, metrics.touchY);
                    } else if (value.contains(StringDecoder.decode(new byte[0], 105))) {
                        i = DeviceInfo.px2dp(this.appContext, metrics.visibleHeight);
                    } else if (value.contains(StringDecoder2.decode(new byte[0], 232))) {
                        i = DeviceInfo.px2dp(this.appContext, metrics.screenHeight);
                    } else if (value.contains(StringDecoder.decode(new byte[0], 199))) {
                        i = DeviceInfo.px2dp(this.appContext, metrics.screenWidth);
                    } else if (value.contains(StringDecoder2.decode(new byte[0], 55))) {
                        i = DeviceInfo.px2dp(this.appContext, metrics.touchX);
                    } else if (value.contains(StringDecoder2.decode(new byte[0], 125))) {
                        i = DeviceInfo.px2dp(this.appContext, metrics.heightPx);
                    } else if (value.contains(StringDecoder.decode(new byte[0], 208))) {
                        i = DeviceInfo.px2dp(this.appContext, metrics.viewIndex);
                    } else if (value.contains(StringDecoder2.decode(new byte[0], 21))) {
                        i = DeviceInfo.px2dp(this.appContext, metrics.widthPx);
                    }
                    fillMetrics.put(key, String.valueOf(i));
                }
            }
        }
        // If serialising or encoding fails, jsonParam stays empty and that empty value is still
        // written into the URL.
        String jsonParam = "";
        try {
            jsonParam = URLEncoder.encode(GsonHolder.b().i1iiIIii(fillMetrics), StringDecoder.decode(new byte[0], 158));
        } catch (Exception ignored) {
        }
        return UrlUtils.replaceParam(adUrl, StringDecoder.decode(new byte[0], 49), jsonParam);
    }

    /**
     * Passes no metrics, so a click reported this way carries no click monitor URLs, because
     * replaceMacrosInList returns null without metrics.
     */
    public void reportEvent(AdEvent adEvent, T adInfo) {
        reportAsync(adEvent, adInfo, null);
    }

    /**
     * A null ad, or any event other than these five, attaches nothing. A null or empty URL list is
     * skipped as well, so addAdMonitor never receives an empty list.
     */
    public void addMonitorUrls(AdAction adAction, AdEvent adEvent, ViewMetrics metrics, T t) {
        List<String> adUrls;
        if (t != null) {
            String eventName = "";
            adUrls = null;
            if (adEvent == AdEvent.CLICK) {
                eventName = StringDecoder.decode(new byte[0], 118);
                adUrls = replaceMacrosInList(metrics, t.getClickMonitorUrls());
            } else if (adEvent == AdEvent.VIEW) {
                eventName = StringDecoder.decode(new byte[0], 105);
                adUrls = t.getViewMonitorUrls();
            } else if (adEvent == AdEvent.VIDEO_START) {
                eventName = StringDecoder2.decode(new byte[0], 120);
                adUrls = t.getPlayMonitorUrls();
            } else if (adEvent == AdEvent.VIDEO_PAUSE) {
                eventName = StringDecoder2.decode(new byte[0], 76);
                adUrls = t.getStopMonitorUrls();
            } else if (adEvent == AdEvent.VIDEO_FINISH) {
                eventName = StringDecoder.decode(new byte[0], 16);
                adUrls = t.getFinishMonitorUrls();
            }
            // The chosen URLs are logged as JSON before they are attached to the action.
            if (adUrls != null && adUrls.size() > 0) {
                StringBuilder eventLog = new StringBuilder();
                eventLog.append(StringDecoder2.decode(new byte[0], 101));
                eventLog.append(eventName);
                eventLog.append(StringDecoder.decode(new byte[0], 21));
                eventLog.append(GsonHolder.b().i1iiIIii(adUrls));
                Logger2.logInfo(StringDecoder.decode(new byte[0], 122), eventLog.toString());
                adAction.addAdMonitor(adUrls);
            }
        }
    }

    public void reportAsync(final AdEvent adEvent, final T adInfo, final ViewMetrics metrics) {
        Runnable command = new Runnable() {
            @Override
            public void run() {
                // Without an ad info the pass-back is null, and buildAction then leaves out the
                // extra parameter.
                String adPassBack;
                if (adInfo != null) {
                    adPassBack = adInfo.getAdPassBack();
                } else {
                    adPassBack = null;
                }
                AdAction buildAction = MonitorReporter.this.buildAction(MonitorReporter.this.trackingUrl,
                        adEvent, metrics, adPassBack);
                // Monitor URLs must be added before sendAction, because the action is handed to
                // the tracker there.
                MonitorReporter.this.addMonitorUrls(buildAction, adEvent, metrics, adInfo);
                MonitorReporter.this.sendAction(buildAction);
            }
        };
        ThreadPools.cpuExecutor.execute(command);
    }

    /**
     * Returns null rather than an empty list when metrics or list is null. Empty URLs are skipped,
     * so the result can be shorter than the input.
     */
    public final List<String> replaceMacrosInList(ViewMetrics metrics, List<String> list) {
        List<String> replacedList = null;
        if (metrics != null && list != null) {
            replacedList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i);
                if (!TextUtils.isEmpty(s)) {
                    String replacedUrl = replaceMacros(s, metrics);
                    replacedList.add(replacedUrl);
                }
            }
        }
        return replacedList;
    }

}

/*
 * Reports analytics events to the Umeng SDK. initSdk runs the SDK setup and records a start time.
 * reportEvent, report, reportTimedEvent and onPageView all build a parameter map of device fields
 * plus elapsed-time and duration entries, then pass it to sendEvent. sendEvent merges that map
 * with a second set of device fields and hands it to MobclickAgent. Shared state lives in static
 * fields: the start time, the init flag and a session value set by one page view.
 */
package analytics.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.device.DeviceInfo;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import adsdk.bridge.core.AdManager;
import adsdk.bridge.core.StatsReporter;
import app.runtime.Logger2;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EventReporter {

    /**
     * Wall-clock milliseconds captured by initSdk; it stays 0 until initSdk runs.
     */
    private static long startTime;
    /**
     * Makes repeated initSdk calls return early, so the Umeng setup is not redone.
     */
    private static boolean initialized;
    /**
     * Stays empty until onPageView sees its one matching page name.
     */
    private static String sessionId = "";

    public static final String logTag =
            StringDecoder.decode(new byte[]{}, 151);

    /**
     * Base and duration entries are added first, so a caller key equal to one of them replaces it.
     * The duration falls back to elapsed stats time because the override passed is 0.
     */
    public static void reportEvent(String eventName, Map<String, Object> extraParams) {
        HashMap<String, Object> paramsMap = buildDurationParams(eventName, 0);

        if (extraParams != null) {
            paramsMap.putAll(extraParams);
        }

        sendEvent(eventName, paramsMap);
    }

    /** An event the game reports with its type (the game's kafka report). */
    public static void report(int type, String eventName) {
        // The type is boxed as an Integer under "type" and goes through reportEvent, so the event
        // also gets the default duration.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        reportEvent(eventName, params);
    }

    /**
     * A durationSeconds of 0 is treated as absent and falls back to the elapsed stats time, the
     * same as reportEvent.
     */
    public static void reportTimedEvent(String eventName, int durationSeconds) {
        String tag = StringDecoder2.decode(new byte[]{}, 145);
        String message = StringDecoder2.decode(new byte[]{}, 213) + eventName;
        Log.i(tag, message);

        sendEvent(eventName, buildDurationParams(eventName, durationSeconds));
    }

    /**
     * A durationOverride of 0 means none was given. Example: 25,000 ms after StatsReporter's start
     * with no override gives 25, stored as an int and as the string "25". An elapsed 55 s gives 40
     * in both forms, under keys different from the normal branch, plus a third marker entry.
     */
    private static HashMap<String, Object> buildDurationParams(String eventName, int durationOverride) {
        HashMap<String, Object> params = buildBaseParams(null);

        // Milliseconds since initSdk, narrowed to int. A negative result, such as after the clock
        // moves back, is clamped to 0.
        int currentTime = (int) (System.currentTimeMillis() - startTime);
        if (currentTime < 0) {
            currentTime = 0;
        }
        params.put(StringDecoder.decode(new byte[]{}, 24), currentTime);

        // Without an explicit duration, use the seconds elapsed since the stats start time
        int duration = durationOverride;
        if (duration == 0) {
            // The cast applies before the division, so the millisecond difference is narrowed to
            // int and then divided by 1000.
            duration = (int) (System.currentTimeMillis() - StatsReporter.getStartTimeMillis()) / 1000;
        }

        // Durations above the cap are reported as the cap value
        int maxDuration = 40;
        if (duration > maxDuration) {
            params.put(StringDecoder.decode(new byte[]{}, 203), maxDuration);
            params.put(StringDecoder2.decode(new byte[]{}, 107), maxDuration + "");
            params.put(StringDecoder2.decode(new byte[]{}, 142), StringDecoder2.decode(new byte[]{}, 167));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 2), duration);
            params.put(StringDecoder.decode(new byte[]{}, 108), duration + "");
        }

        return params;
    }

    /**
     * Page views are sent as ordinary events named after the page, with the default duration.
     */
    public static void onPageView(String pageName) {
        // Calling equals on the decoded constant means a null pageName simply does not match.
        if (StringDecoder.decode(new byte[]{}, 254).equals(pageName)) {
            sessionId = DeviceInfo.getWifiSsid();
        }

        sendEvent(pageName, buildDurationParams(pageName, 0));
    }

    public static void initSdk(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        // Sets the reference point for the elapsed-time entry in buildDurationParams.
        startTime = System.currentTimeMillis();

        UMGameAgent.init(context);
        String appKey = NetworkUtils.getMetaDataString(context, StringDecoder2.decode(new byte[]{}, 242));
        String pushSecret = NetworkUtils.getMetaDataString(context, StringDecoder2.decode(new byte[]{}, 164));
        String channel = DeviceInfo.getProcessChannel();
        String message = StringDecoder2.decode(new byte[]{}, 74) + channel;
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 103), message);

        // Umeng is configured with the app key and push secret from manifest meta-data and the
        // channel from DeviceInfo. The value 1 is UMConfigure's phone device type.
        UMConfigure.init(context, appKey, channel, 1, pushSecret);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        // Manual legacy mode makes Umeng record pages only through explicit calls rather than
        // collecting them automatically.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    /**
     * If params is null, the event goes out with no attributes.
     */
    public static void sendEvent(String eventName, Map<String, Object> params) {
        String tag = StringDecoder2.decode(new byte[]{}, 235);
        String message = StringDecoder2.decode(new byte[]{}, 62) + eventName + StringDecoder2.decode(new byte[]{}, 134) + params;
        Log.i(tag, message);

        // Events are dropped while no context is available
        Context context = AdManager.getManager().getContext();
        if (context == null) {
            return;
        }

        if (params != null) {
            // The given entries are copied last, so they override device fields added here under
            // the same key.
            HashMap<String, Object> eventParams = buildEventParams(params);
            MobclickAgent.onEventObject(context, eventName, eventParams);
        } else {
            MobclickAgent.onEvent(context, eventName);
        }
    }

    /**
     * IMEI and channel id are always put, even when empty or null. Subscriber id and carrier are
     * added only when non-empty. Entries from input are copied afterwards and win on key clashes;
     * a null input adds nothing.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> input) {
        HashMap<String, Object> params = new HashMap<>();

        params.put(StringDecoder.decode(new byte[]{}, 29), DeviceInfo.getImei());

        // TextUtils.isEmpty treats null and "" alike, so either value leaves the key out.
        if (!TextUtils.isEmpty(DeviceInfo.getSubscriberId())) {
            params.put(StringDecoder.decode(new byte[]{}, 90), DeviceInfo.getSubscriberId());
        }

        if (!TextUtils.isEmpty(DeviceInfo.getStoredCarrier())) {
            params.put(StringDecoder2.decode(new byte[]{}, 163), DeviceInfo.getStoredCarrier());
        }

        params.put(StringDecoder2.decode(new byte[]{}, 39), DeviceInfo.getLocalChannelId());

        if (input != null) {
            Iterator<String> iterator = input.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, input.get(key));
            }
        }

        return params;
    }

    /**
     * Same layout as buildBaseParams, but with other decoded keys and Object values. sendEvent
     * calls it for every event that has attributes, so maps built by buildDurationParams end up
     * carrying both sets of device fields.
     */
    public static HashMap<String, Object> buildEventParams(Map<String, Object> extraParams) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 197), DeviceInfo.getImei());

        if (!TextUtils.isEmpty(DeviceInfo.getSubscriberId())) {
            params.put(StringDecoder2.decode(new byte[]{}, 177), DeviceInfo.getSubscriberId());
        }

        if (!TextUtils.isEmpty(DeviceInfo.getStoredCarrier())) {
            params.put(StringDecoder2.decode(new byte[]{}, 79), DeviceInfo.getStoredCarrier());
        }

        params.put(StringDecoder.decode(new byte[]{}, 165), DeviceInfo.getLocalChannelId());

        if (extraParams != null) {
            Iterator<String> iterator = extraParams.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, extraParams.get(key));
            }
        }

        return params;
    }
}

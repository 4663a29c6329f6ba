/*
 * Forwards the app's analytics calls to Umeng. The lifecycle hooks and the one- and two-string
 * event overloads do nothing. init starts the reporter, and both pay overloads pass their
 * arguments straight to UMGameAgent. The map-based event renames known event names, copies and
 * types the parameters, and appends device and channel identifiers. It then builds the final map
 * with EventReporter.buildEventParams and sends it as one or two Umeng events, or as one event
 * under the original name when no rename applies.
 */
package com.velvovik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.device.DeviceInfo;

import analytics.event.EventReporter;
import app.stats.AnalyticsAdapter;
import app.runtime.Logger2;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.util.HashMap;

/**
 * 友盟事件桥接
 *
 */
public class UmengEventBridge extends AnalyticsAdapter {

    private static final String TAG = null;

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void event(Context context, String s, HashMap<String, String> params) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 251), TextDecoder.decode(new byte[]{}, 198) + s);

        HashMap<String, Object> filtered = new HashMap<String, Object>();
        // Stays empty when s matches none of the six names, and that sends the event under s
        // itself further down.
        String event_name = "";

        // s must be non-null, because equals is called on it.
        if (s.equals(TextDecoder.decode(new byte[]{}, 239))) {
            event_name = TextDecoder.decode(new byte[]{}, 244);
        } else if (s.equals(TextDecoder.decode(new byte[]{}, 224))) {
            event_name = TextDecoder.decode(new byte[]{}, 77);
        } else if (s.equals(StringDecoder.decode(new byte[]{}, 178))) {
            event_name = TextDecoder.decode(new byte[]{}, 26);
        } else if (s.equals(TextDecoder.decode(new byte[]{}, 52))) {
            event_name = TextDecoder.decode(new byte[]{}, 250);
        } else if (s.equals(TextDecoder.decode(new byte[]{}, 245))) {
            event_name = StringDecoder.decode(new byte[]{}, 196);
        } else if (s.equals(TextDecoder.decode(new byte[]{}, 57))) {
            event_name = TextDecoder.decode(new byte[]{}, 209);
        }
        // params must be non-null. The first key tested below is never copied.
        for (String key : params.keySet()) {
            if (TextDecoder.decode(new byte[]{}, 92).equals(key))
                continue;
            String value = params.get(key);
            // Only keys that contain the marker and have a non-empty value are parsed. "12" is
            // stored as Integer 12, so Umeng receives a number.
            if (key.contains(StringDecoder.decode(new byte[]{}, 15)) && !TextUtils.isEmpty(value)) {
                try {
                    filtered.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    // keep the raw value when it is not a number
                    filtered.put(key, value);
                }
            } else {
                filtered.put(key, value);
            }
        }

        // Put after the copy, so these identifiers overwrite any caller entry with the same key.
        filtered.put(StringDecoder.decode(new byte[]{}, 245), DeviceInfo.getLocalChannelId());
        filtered.put(TextDecoder.decode(new byte[]{}, 1), DeviceInfo.getImei());
        filtered.put(TextDecoder.decode(new byte[]{}, 225), DeviceInfo.getHashedDeviceId());

        // The stored channel and carrier are added only when non-empty.
        if (!TextUtils.isEmpty(DeviceInfo.getStoredChannelId()))
            filtered.put(StringDecoder.decode(new byte[]{}, 95), DeviceInfo.getStoredChannelId());
        if (!TextUtils.isEmpty(DeviceInfo.getStoredCarrier()))
            filtered.put(StringDecoder.decode(new byte[]{}, 136), DeviceInfo.getStoredCarrier());

        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 117),
                TextDecoder.decode(new byte[]{}, 56) + s + TextDecoder.decode(new byte[]{}, 157) + event_name + StringDecoder.decode(new byte[]{}, 9) + filtered.toString());

        // Both sends below reuse this same map.
        HashMap<String, Object> t = EventReporter.buildEventParams(filtered);

        if (event_name.length() > 0) {
            String real_keywd;
            // Only three specific event names get the extra event, keyed by a prefix, one
            // parameter value and the renamed name.
            if (s.equals(TextDecoder.decode(new byte[]{}, 18)) || s.equals(TextDecoder.decode(new byte[]{}, 247)) || s.equals(TextDecoder.decode(new byte[]{}, 10))) {
                real_keywd = StringDecoder.decode(new byte[]{}, 126)
                        + params.get(TextDecoder.decode(new byte[]{}, 169)) + TextDecoder.decode(new byte[]{}, 204) + event_name;
                MobclickAgent.onEventObject(context, real_keywd, t);
            }
            // Read from the original params, not the filtered copy. A missing key yields null,
            // which concatenation renders as "null".
            String difficulty_id = params.get(StringDecoder.decode(new byte[]{}, 48));
            // A renamed event containing the marker fragment uses a fixed difficulty value instead
            // of the one from params.
            if (-1 != event_name.indexOf(TextDecoder.decode(new byte[]{}, 133)))
                difficulty_id = TextDecoder.decode(new byte[]{}, 182);
            real_keywd = StringDecoder.decode(new byte[]{}, 215) + params.get(TextDecoder.decode(new byte[]{}, 56)) + StringDecoder.decode(new byte[]{}, 138) + difficulty_id + TextDecoder.decode(new byte[]{}, 178) + event_name;

            // Every renamed event is sent under a key built from a parameter, the difficulty id
            // and the new name.
            MobclickAgent.onEventObject(context, real_keywd, t);
        } else {
            MobclickAgent.onEventObject(context, s, t);
        }
    }

    @Override
    public void event(Context context, String s) {

    }

    @Override
    public void event(Context context, String s, String s1) {
    }

    @Override
    public boolean init(Context context) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 242), TextDecoder.decode(new byte[]{}, 138));
        EventReporter.initSdk(context);
        // Always reports success, whatever initSdk does.
        return true;
    }

    @Override
    public void pay(double iap, double cash, int coin) {
        UMGameAgent.pay(iap, cash, coin);
    }

    @Override
    public void pay(double iap, String product, int quantity, double cash, int coin) {
        UMGameAgent.pay(iap, product, quantity, cash, coin);
    }
}

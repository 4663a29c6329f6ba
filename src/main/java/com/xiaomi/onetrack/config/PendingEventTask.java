/*
 * Runnable that reads a JSON array from its payload, where each entry holds a string item and an
 * integer, and schedules a delayed refresh for each item whose integer exceeds the value
 * ConfigManager holds for it. A refresh is a Message with what 0 and the item string, posted to
 * ConfigFetcher's handler. ConfigFetcher's flag map then marks the item, so later payloads do not
 * schedule it a second time.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PendingEventTask implements Runnable {
    public final JSONObject payload;

    public PendingEventTask(JSONObject json) {
        this.payload = json;
    }

    @Override
    public void run() {
        Logger2.debug(StringDecoder2.decode(new byte[0], 90), StringDecoder.decode(new byte[0], 255));
        JSONArray items = this.payload.optJSONArray(StringDecoder2.decode(new byte[0], 34));
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject optJSONObject = items.optJSONObject(i);
                // A null array entry yields an empty string, which the isEmpty check below skips.
                String optString = optJSONObject == null ? "" : optJSONObject.optString(StringDecoder2.decode(new byte[0], 251));
                Logger2.debug(StringDecoder2.decode(new byte[0], 135), StringDecoder2.decode(new byte[0], 64) + optString);
                if (!TextUtils.isEmpty(optString)) {
                    // optInt returns 0 for a missing or non-numeric field, and 0 never passes the
                    // optInt > 0 test.
                    int optInt = optJSONObject == null ? 0 : optJSONObject.optInt(StringDecoder2.decode(new byte[0], 194));
                    int configInt = ConfigManager.getInstance().getConfigInt(optString);
                    boolean needsRefresh = ConfigFetcher.needsRefresh(optString);
                    // An item that is missing from the flag map counts as not yet scheduled.
                    boolean alreadyScheduled = ConfigFetcher.getFlags().containsKey(optString) && (Boolean) ConfigFetcher.getFlags().get(optString);
                    Logger2.debug(StringDecoder2.decode(new byte[0], 194), StringDecoder.decode(new byte[0], 122) + configInt + StringDecoder2.decode(new byte[0], 181) + optInt + StringDecoder.decode(new byte[0], 3) + needsRefresh + StringDecoder.decode(new byte[0], 195) + alreadyScheduled);
                    // All four conditions must hold. For example, with a stored value of 3, an
                    // incoming 5 schedules a refresh, but 3, 2 or 0 do not, and neither does an
                    // item that is already flagged.
                    if (optInt > 0 && optInt > configInt && needsRefresh && !alreadyScheduled) {
                        Message obtain = Message.obtain();
                        obtain.what = 0;
                        obtain.obj = optString;
                        // Spread the refresh over a random delay of up to 30 minutes
                        long random = (long) (Math.random() * 1800000.0d);
                        Logger2.debug(StringDecoder.decode(new byte[0], 48), StringDecoder.decode(new byte[0], 39) + random + StringDecoder.decode(new byte[0], 214));
                        ConfigFetcher.getHandler().sendMessageDelayed(obtain, random);
                        // The flag is set as soon as the message is posted, so a payload arriving
                        // before the message runs sees the item as scheduled. Nothing here clears
                        // the flag.
                        ConfigFetcher.getFlags().put(optString, Boolean.TRUE);
                    }
                }
            }
        }
    }
}

/*
 * Replays today's cached events to a callback on a background thread and then empties the cache
 * directory. Each stored JSON record yields two string fields that are passed to onEvent.
 * EventFileStore.uploadCached sets the sending flag before it schedules this task.
 */
package com.xiaomi.onetrack.database2;

import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2;
import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

import org.json.JSONObject;

public final class CachedEventSender implements Runnable {
    public final EventCallback callback;

    public CachedEventSender(EventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> list = EventFileStore.readCachedEvents();
            if (list != null && list.size() > 0) {
                for (JSONObject event : list) {
                    String token = event.optString(Iii1i1I_2.iIIiiIIi(new byte[]{}, 135));
                    String data = event.optString(iIIiiIIi.iIIiiIIi(new byte[]{}, 224));
                    // Missing fields arrive as empty strings, because optString does not return
                    // null.
                    callback.onEvent(token, data);
                }
            }
            // Runs even when the list is null or empty, and deletes every file, today's included.
            EventFileStore.deleteOldFiles(true);
        } catch (Exception e) {
            Logger2.error(iIIiiIIi.iIIiiIIi(new byte[]{}, 180),
                    iIIiiIIi.iIIiiIIi(new byte[]{}, 130) + e.toString());
        }

        // Sits outside the try, so the flag is cleared even after a failure and uploadCached can
        // start again.
        EventFileStore.setSending(false);
    }
}

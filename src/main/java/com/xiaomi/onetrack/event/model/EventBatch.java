/*
 * Builds one batch event from a JSON string and expands an array inside it into separate model
 * EventRecord objects that share the batch's metadata. The constructor fills the inherited fields,
 * reads a nested object and a configured priority, and then calls parseEvents before
 * removeEventsKey, because the removal deletes the array that parseEvents reads. Any failure in
 * the constructor is only logged, so a caller can get back a partly filled batch whose records are
 * still null.
 */
package com.xiaomi.onetrack.event.model;

import android.text.TextUtils;

import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.util.Logger2;

import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2;
import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends com.xiaomi.onetrack.event.EventRecord {
    private static final String LOG_TAG = null;
    /**
     * Stays null until parseEvents finds a non-empty array, so callers of getRecords must handle
     * null.
     */
    private List<EventRecord> records = null;

    public EventBatch(String appId, String token, String data, String eventInfoJsonString) {
        try {
            setEventName(appId);
            setAppId(data);
            setToken(token);
            setCreateTime(System.currentTimeMillis());

            JSONObject etObj = new JSONObject(eventInfoJsonString);
            // getJSONObject throws when the key is missing or does not hold an object, which skips
            // setData, the priority and parsing, and lands in the catch below.
            JSONObject eventObj = etObj.getJSONObject(Iii1i1I_2.iIIiiIIi(new byte[]{}, 88));
            setData(etObj);

            // Priority is looked up by the first and third constructor arguments and falls back to
            // 0 when the config has no value.
            int priority = ConfigManager.getInstance().getIntOrDefault(appId, data,
                    Iii1i1I_2.iIIiiIIi(new byte[]{}, 155), 0);
            setPriority(priority);
            // 解析数组填充到records
            parseEvents(eventObj);
            removeEventsKey(eventObj);
        } catch (Exception e) {
            Logger2.error(iIIiiIIi.iIIiiIIi(new byte[]{}, 243), iIIiiIIi.iIIiiIIi(new byte[]{}, 114) + e.toString());
        }
    }

    private void removeEventsKey(JSONObject eventObj) {
        if (eventObj == null) {
            return;
        }
        if (eventObj.has(com.xiaomi.onetrack.event.EventRecord.Key.extraInfo)) {
            eventObj.remove(com.xiaomi.onetrack.event.EventRecord.Key.extraInfo);
        }
    }

    public List<EventRecord> getRecords() {
        return records;
    }

    /**
     * Each non-empty string in the array becomes one record whose category, app id, timestamp and
     * payload come from the batch's inherited event name, token, create time and app id. Empty or
     * missing entries are skipped. The list is assigned only after the loop, so an exception
     * partway through leaves records unchanged.
     */
    public void parseEvents(JSONObject eventObj) {
        if (eventObj == null) {
            return;
        }
        try {
            JSONArray evArray = eventObj.optJSONArray(com.xiaomi.onetrack.event.EventRecord.Key.extraInfo);
            if (evArray != null && evArray.length() > 0) {
                List<EventRecord> tempRecords = new ArrayList<>();
                for (int i = 0; i < evArray.length(); i++) {
                    String eventName = evArray.optString(i);
                    if (!TextUtils.isEmpty(eventName)) {
                        String tmpEvent = eventName;
                        // Names that contain the first marker but not the second get a random UUID
                        // appended, with the separator chosen by a third marker, so each such name
                        // becomes unique per record.
                        if (tmpEvent.contains(Iii1i1I_2.iIIiiIIi(new byte[]{}, 58)) && !tmpEvent.contains(iIIiiIIi.iIIiiIIi(new byte[]{}, 116))) {
                            if(tmpEvent.contains(iIIiiIIi.iIIiiIIi(new byte[]{}, 80))){
                                tmpEvent += iIIiiIIi.iIIiiIIi(new byte[]{}, 77) + UUID.randomUUID().toString();
                            }else{
                                tmpEvent += Iii1i1I_2.iIIiiIIi(new byte[]{}, 81) + UUID.randomUUID().toString();
                            }

                        }
                        EventRecord record = new EventRecord();
                        record.setCategory(getEventName());
                        record.setAppId(getToken());
                        record.setTimestamp(getCreateTime());
                        record.setPayload(getAppId());
                        record.setEventName(tmpEvent);
                        tempRecords.add(record);
                    }
                }
                records = tempRecords;
            }
        } catch (Throwable e) {
            Logger2.debug(Iii1i1I_2.iIIiiIIi(new byte[]{}, 105), Iii1i1I_2.iIIiiIIi(new byte[]{}, 90) + e.getMessage());
        }
    }
}

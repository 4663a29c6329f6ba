/*
 * Plain mutable holder for a single event: category, name, payload, app id, timestamp, retry count
 * and an integer type that EventUploader reads through getType as the stored row id when it
 * deletes or updates rows.
 */
package com.xiaomi.onetrack.event.model;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.Iii1i1I_2;
import i1I111ii.Iii1i1I.Iii1i1I.iIIiiIIi.iIIiiIIi.iIIiiIIi;

public class EventRecord {
    private static final String LOG_TAG = null;
    /**
     * Priority levels; 0 is also the default that EventBatch uses when no priority is configured.
     */
    public static final int PRIORITY_LOW = 0;
    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_HIGH = 2;

    private String category = "";
    private long timestamp;
    private String eventName;
    private String payload = "";
    private String appId = "";
    private int retryCount = 0;
    private int type;

    public String getAppId() {
        return appId;
    }

    public int getType() {
        return type;
    }

    public String getEventName() {
        return eventName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getCategory() {
        return category;
    }

    public String getPayload() {
        return payload;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a fresh record is invalid, because eventName
     * starts as null and category and payload start as empty strings. appId, type and timestamp
     * are not checked.
     */
    public boolean isValid() {
        try {
            return !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(category) && !TextUtils.isEmpty(payload);
        } catch (Exception e) {
            Logger2.debug(Iii1i1I_2.iIIiiIIi(new byte[]{}, 133), iIIiiIIi.iIIiiIIi(new byte[]{}, 1) + e.getMessage());
        }
        return false;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

/*
 * Holds one batch of events read for upload: the events as JSON, their count, their row ids, and
 * whether this is the last batch.
 */
package com.xiaomi.onetrack.database2;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 一批待上传的事件及其行 ID
 */
public class PendingBatch {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public PendingBatch(JSONArray events, int count, ArrayList<Long> ids, boolean isLast) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}

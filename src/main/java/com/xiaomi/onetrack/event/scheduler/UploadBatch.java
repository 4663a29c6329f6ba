/*
 * Value holder for one read of pending records: how many were read, the records, and whether this
 * read was the last.
 */
package com.xiaomi.onetrack.event.scheduler;

import com.xiaomi.onetrack.event.model.EventRecord;

import java.util.ArrayList;

/**
 * 一次从库中取出的待发送记录
 */
public class UploadBatch {
    public final int count;
    public final ArrayList<EventRecord> records;
    public final boolean isLast;

    public UploadBatch(int count, ArrayList<EventRecord> records, boolean isLast) {
        this.count = count;
        this.records = records;
        this.isLast = isLast;
    }
}

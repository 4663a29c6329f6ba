/*
 * Enum that maps each policy to an event priority; NORMAL carries EventRecord.TYPE_NORMAL.
 */
package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.event.EventRecord;

/**
 * 事件的上报策略，值即事件的上报优先级。
 */
public enum Policy {
    NORMAL(EventRecord.TYPE_NORMAL);

    private final int value;

    Policy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

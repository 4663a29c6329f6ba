/*
 * Process-wide singleton that logs each event's name and data through Logger2.debug, so nothing is
 * printed unless debug logging is on.
 */
package com.xiaomi.onetrack.tracker;

import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.util.Logger2;

/**
 * 调试模式下记下每个已存入本地的事件。
 */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(EventRecord event) {
        Logger2.debug(Logger2.tag("EventTracker"), event.getEventName() + " " + event.getData());
    }
}

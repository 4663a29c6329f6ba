/*
 * Runnable that passes a list of events to ConfigManager.doPersist on whichever thread runs it,
 * logging the list first when debug logging is on.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder2;

import java.util.ArrayList;

public class EventBatchTask implements Runnable {
    public final ArrayList events;
    public final ConfigManager store;

    public EventBatchTask(ConfigManager configManager, ArrayList arrayList) {
        this.store = configManager;
        this.events = arrayList;
    }

    @Override
    public void run() {
        // The guard avoids building a log string that concatenates the whole list when logging is
        // off.
        if (Logger2.enabled) {
            Logger2.debug(StringDecoder2.decode(new byte[0], 39), StringDecoder2.decode(new byte[0], 138) + this.events);
        }
        ConfigManager.doPersist(this.store, this.events);
    }
}

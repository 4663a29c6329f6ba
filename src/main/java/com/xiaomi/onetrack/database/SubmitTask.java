/*
 * Runnable that stores one event record through EventDatabase.insert when run, so the insert can
 * be handed to a background executor.
 */
package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.event.model.EventRecord;

public class SubmitTask implements Runnable {
    public final EventDatabase database;
    public final EventRecord event;

    public SubmitTask(EventDatabase database, EventRecord event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        EventDatabase.insert(database, event);
    }
}

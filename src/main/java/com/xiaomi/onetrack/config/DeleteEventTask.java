/*
 * Runnable that deletes database rows matching one event id, for running on a worker thread; the
 * table and selection come from StringDecoder, and eventId fills the single bound selection
 * argument.
 */
package com.xiaomi.onetrack.config;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class DeleteEventTask implements Runnable {
    public final String eventId;
    public final ConfigManager store;

    public DeleteEventTask(ConfigManager configManager, String id) {
        this.store = configManager;
        this.eventId = id;
    }

    @Override
    public void run() {
        try {
            // Any failure, including opening the database, is printed and swallowed, so the caller
            // gets no signal that the delete did not happen.
            ConfigManager.getDbHelper(this.store).getWritableDatabase().delete(StringDecoder.decode(new byte[0], 40), StringDecoder2.decode(new byte[0], 219), new String[]{this.eventId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runnable that passes a token and its payload to EventFileStore.writeEvent, so the write runs on
 * whichever executor receives it.
 */
package com.xiaomi.onetrack.database2;

public class PostEventTask implements Runnable {
    public final String token;
    public final String payload;

    public PostEventTask(String token, String payload) {
        this.token = token;
        this.payload = payload;
    }

    @Override
    public void run() {
        EventFileStore.writeEvent(token, payload);
    }
}

/*
 * Holds two timestamps read through a shared singleton: the first time init ever ran, kept in
 * PrefsStore, and the time init ran for this instance. Until init is called both fields are 0, so
 * the getters measure from the epoch.
 */
package app.util;

import app.core.singleton.Singleton;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class SessionClock extends Singleton {

    public long installTime;
    public long startTime;

    public static SessionClock current() {
        return (SessionClock) getInstance(SessionClock.class);
    }

    // 首次记录时间到现在的毫秒间隔
    public long getElapsedMillis() {
        long now = System.currentTimeMillis();
        return (now > installTime) ? now - installTime : 0;
    }

    // init 调用时间到现在的秒间隔
    public int getElapsedSeconds() {
        long now = System.currentTimeMillis();
        return (now > startTime) ? (int) ((now - startTime) / 1000) : 0;
    }

    public void init() {
        long now = System.currentTimeMillis();
        long installTime = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 221), 0);
        if (0 == installTime) {
            installTime = now;
            PrefsStore.putLong(StringDecoder2.decode(new byte[]{}, 9), now);
        }

        long previous = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 72), 0);
        // When no time has been stored yet, the value read is the default 0.
        int diff = 0 < previous ? -1 : (0 == previous ? 0 : 1);
        PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 97), now);

        this.installTime = installTime;
        // The fields are set only after the stored values are read and written, so the getters see
        // the persisted first-run time.
        this.startTime = now;
    }
}

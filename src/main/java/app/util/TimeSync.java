/*
 * Keeps a clock that can be corrected from an NtpClient answer. startSync queries the hosts on an
 * ExecutorManager thread until one of them answers. It then stores the elapsed-realtime base and
 * the corrected wall time for that moment. now() adds the time elapsed since that base, and until
 * a sync succeeds it falls back to the device clock.
 */
package app.util;

import app.runtime.Logger2;
import android.os.SystemClock;

import java.util.Date;

import app.executor.ExecutorManager;
import app.strings.StringDecoder2;

public class TimeSync {
    public static String TAG = "DNTimeUtils";

    public static TimeSync instance;
    public long elapsedBase;
    public long timeOffset;
    /**
     * Starts empty and is public, so with no hosts startSync does nothing and synced stays false.
     */
    public String[] hosts = {};
    public boolean synced = false;

    public static TimeSync getInstance() {
        if (instance == null) {
            instance = new TimeSync();
        }
        return instance;
    }

    public void startSync() {
        ExecutorManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                NtpClient ntpClient = new NtpClient();
                for (String host : hosts) {
                    if (ntpClient.requestTime(host, 30000)) {
                        long ntpTimeMillis = ntpClient.getNtpTimeMillis();
                        long lastElapsedRealtime = ntpClient.getLastElapsedRealtime();
                        // Adds the current elapsed realtime to ntpTimeMillis and subtracts
                        // lastElapsedRealtime; the result is logged in seconds.
                        long networkNow = (SystemClock.elapsedRealtime() + ntpTimeMillis) - lastElapsedRealtime;
                        Logger2.logInfo(TAG, StringDecoder2.decode(new byte[]{}, 137) + (networkNow / 1000));
                        elapsedBase = SystemClock.elapsedRealtime();
                        // elapsedBase and timeOffset are set together and describe the same
                        // instant.
                        timeOffset = System.currentTimeMillis() + ntpClient.getClockOffset();
                        synced = true;
                        break;
                    }
                }
            }

        });
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public Date now() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Zero means no sync has happened yet; the two elapsedRealtime reads cancel out, leaving
        // roughly currentTimeMillis.
        if (0 == elapsedBase) {
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + elapsedRealtime);
        }
        // Example: if the sync happened at elapsed 10,000 with offset T, then at elapsed 15,000
        // this returns T + 5,000.
        return new Date(elapsedRealtime - elapsedBase + timeOffset);
    }
}

/*
 * Accumulates foreground time in whole seconds into session, total, current-day and rolling
 * 24-hour counters. The total is persisted on every update, and the two day counters only when
 * their checks pass. markResume sets the reference timestamp, and flush or accumulateDuration adds
 * the time elapsed since then and resets the timestamp to now, so repeated flushes never count the
 * same interval twice.
 */
package app.stats;

import com.deviceinfo.DeviceInfo;

import app.util.PrefsStore;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间统计
 * 
 */
public class UsageTimer {

    public long lastResumeTime;  // 记录当前统计的时间

    public long dayDuration;      // 存储时间点起24小时内的时长
    public long totalDuration;    // 累计时长

    public long sessionDuration;  // 运行时时长
    public long todayDuration;    // 当天时长

    public void start() {
    }

    public void stop() {
    }

    public boolean isWithinDay() {
    	// True when the stored reference time lies in the past by at most 86,400,000 ms, which is
    	// 24 hours. A missing value defaults to 0, which gives a huge difference and so returns
    	// false.
    	long diffDate = System.currentTimeMillis() - PrefsStore.getLong(StringDecoder2.decode(new byte[]{}, 76), 0l);
        return diffDate > 0 && diffDate <= 86400 * 1000l;
    }

    public void flush() {
        accumulateDuration();
    }

    public void accumulateDuration() {
        // Until markResume runs, lastResumeTime is 0 and nothing is counted. Elapsed time is
        // truncated to whole seconds: a 2,700 ms gap adds 2, and the leftover 700 ms is lost
        // because the timestamp is reset afterwards.
        if (lastResumeTime > 0) {
            long pastTime = (DeviceInfo.getTimeMillis() - lastResumeTime) / 1000;
            if (pastTime > 0) {
                sessionDuration += pastTime;

                totalDuration += pastTime;
                PrefsStore.putLong(StringDecoder2.decode(new byte[]{}, 36), totalDuration);

                if (isSameDay()) {
                    todayDuration += pastTime;
                    PrefsStore.putLong(StringDecoder2.decode(new byte[]{}, 60), todayDuration);
                }

                if (isWithinDay()) {
                    dayDuration += pastTime;
                    PrefsStore.putLong(StringDecoder2.decode(new byte[]{}, 40), dayDuration);
                }
            }
            lastResumeTime = DeviceInfo.getTimeMillis();
        }
    }

    public void markResume() {
        lastResumeTime = DeviceInfo.getTimeMillis();
    }

    public final String getCurrentDate() {
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder2.decode(new byte[]{}, 155), Locale.CHINA);
        return format.format(new Date(System.currentTimeMillis()));
    }

    public boolean isSameDay() {
        // An absent stored date defaults to the empty string, so today's counter grows only while
        // the stored date equals today's formatted date.
        String lastStatDay = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 134), "");
        return lastStatDay.equals(getCurrentDate());
    }
}

/*
 * Counts incoming event names and turns the counts into statistics reports, sending every report
 * through report(), which goes to StatsReporter and then EventTracker. recordEvent drives most of
 * the work: it bumps counters, keeps up to nine recent timestamps to spot bursts, calls
 * updateState for milestone reports, and marks a 16-entry ring of slots for names that pass
 * isAllowed. releaseSlot writes into the same ring under the same lock. trackRequest keeps a
 * separate one-minute call window. All counters are public fields on one shared instance, and only
 * the slot work is synchronized.
 */
package app.core.ads.manager;

import android.text.TextUtils;

import com.cyvelin.EventTracker;
import com.device.DeviceInfo;

import adsdk.bridge.core.StatsReporter;

import app.core.singleton.Singleton;
import app.runtime.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CacheHandler extends Singleton {

    public static final CacheHandler instance = new CacheHandler();

    public static CacheHandler getInstance() {
        return instance;
    }

    /**
     * Size of the slot ring, the pendingCount level that clears it, and the capacity of the
     * timestamp list, in that order.
     */
    private static final int H_LIMIT = 16;
    private static final int I_LIMIT = 6;
    private static final int J_LIMIT = 9;

    /**
     * recordEvent writes 2 into a slot, releaseSlot writes 1, and a reset puts 0 back. The array
     * is also the lock for both methods.
     */
    public final int[] slots = new int[H_LIMIT];
    public int slotIndex = 0;
    public int matchCount = 0;
    public int eventCount = 0;
    public ArrayList<Long> timestamps = new ArrayList<>();

    public int pendingCount = 0;
    public int errorCount = 0;
    /**
     * Starts at zero, so the first trackRequest sees a large elapsed time and opens a new window.
     */
    public long windowStartMillis = 0L;

    /**
     * 先上报事件，再输出日志
     */
    public void reportAndLog(Map<String, String> params) {
        // Unlike the other reporters, this one passes real params, so report takes the
        // StatsReporter.report branch.
        final String event3 = StringDecoder.decode(new byte[]{}, 101);
        report(event3, params);

        String logTag = StringDecoder.decode(new byte[]{}, 152);
        String logMsg = StringDecoder.decode(new byte[]{}, 36);
        Logger2.logDebug(logTag, logMsg);
    }

    public void reportSimple(String event) {
        report(event, null);
    }

    /**
     * 根据事件次数与匹配次数触发上报
     */
    public void updateState() {
        // Cases match exact values, so each milestone reports once as eventCount passes it.
        // Nothing in this class resets eventCount, so there are no reports beyond 50. The
        // matchCount switch below works the same way at 10, 20 and 30.
        switch (eventCount) {
            case 20:
                final String eventA = StringDecoder2.decode(new byte[]{}, 235);
                reportSimple(eventA);
                break;
            case 30:
                final String eventB = StringDecoder2.decode(new byte[]{}, 198);
                reportSimple(eventB);
                break;
            case 40:
                final String eventC = StringDecoder.decode(new byte[]{}, 119);
                reportSimple(eventC);
                break;
            case 50:
                final String eventD = StringDecoder2.decode(new byte[]{}, 252);
                reportSimple(eventD);
                break;
        }

        switch (matchCount) {
            case 10:
                final String eventC = StringDecoder2.decode(new byte[]{}, 100);
                reportSimple(eventC);
                break;
            case 20:
                final String eventB = StringDecoder.decode(new byte[]{}, 112);
                reportSimple(eventB);
                break;
            case 30:
                final String eventA = StringDecoder2.decode(new byte[]{}, 226);
                reportSimple(eventA);
                break;
        }
    }

    /**
     * Returns false for null or empty input. It also returns false when the lowercased name
     * contains any of the three decoded substrings. toLowerCase uses the default locale.
     */
    public final boolean isAllowed(String s) {
        if (TextUtils.isEmpty(s)) return false;
        String lower = s.toLowerCase();
        String part1 = StringDecoder2.decode(new byte[]{}, 214);
        String part2 = StringDecoder2.decode(new byte[]{}, 71);
        String part3 = StringDecoder2.decode(new byte[]{}, 251);
        return !(lower.contains(part1) || lower.contains(part2) || lower.contains(part3));
    }

    /**
     * 先上报事件，再输出日志
     */
    public final void resetAndLog() {
        final String eventA = StringDecoder2.decode(new byte[]{}, 29);
        reportSimple(eventA);

        String logTag = StringDecoder.decode(new byte[]{}, 34);
        String logMsg = StringDecoder.decode(new byte[]{}, 115);
        Logger2.logDebug(logTag, logMsg);
    }

    /**
     * 记录一次事件并进行日志/统计逻辑
     */
    public void recordEvent(String eventName) {
        final String matchStr = StringDecoder2.decode(new byte[]{}, 209);
        eventCount++;

        // eventName must be non-null, because equals is called on it before the isAllowed
        // emptiness check.
        if (eventName.equals(matchStr)) {
            matchCount++;
        }

        // The first nine calls only fill the list. Each later call compares now with the oldest
        // entry. For example, with entries at 0 to 160 ms and a call at 170 ms, the diff is 170,
        // which is not above 180, so the list is cleared and a burst is reported. A later call
        // drops the oldest entry and appends, keeping the size at nine.
        if (timestamps.size() < J_LIMIT) {
            timestamps.add(DeviceInfo.getCurrentTimeMillis());
        } else if (timestamps.size() == J_LIMIT) {
            long diff = DeviceInfo.getCurrentTimeMillis() - timestamps.get(0);
            if (diff <= 180L) {
                timestamps.clear();
                final String eventX = StringDecoder2.decode(new byte[]{}, 140);
                reportSimple(eventX);
            } else {
                timestamps.remove(0);
                timestamps.add(DeviceInfo.getCurrentTimeMillis());
            }
        }

        // Runs after both counters are incremented, so the milestone cases see the updated values.
        updateState();

        if (isAllowed(eventName)) {
            synchronized (slots) {
                String tagStart = StringDecoder2.decode(new byte[]{}, 149);
                String msgStart = StringDecoder.decode(new byte[]{}, 139) + slotIndex
                        + StringDecoder2.decode(new byte[]{}, 247) + pendingCount;
                Logger2.logInfo(tagStart, msgStart);

                // Until slotIndex reaches 16, slot 0 is the one checked. After that, the checked
                // slot is one past the slot being written. For example, at slotIndex 16 it checks
                // slot 1 and writes slot 0. pendingCount grows only when the checked slot is not
                // 2.
                int index = slotIndex >= H_LIMIT ? (slotIndex + 1) % H_LIMIT : 0;
                if (slots[index] != 2) {
                    pendingCount++;
                }
                slots[slotIndex % H_LIMIT] = 2;
                slotIndex++;

                String tagEnd = StringDecoder2.decode(new byte[]{}, 162);
                String msgEnd = StringDecoder2.decode(new byte[]{}, 175) + slotIndex
                        + StringDecoder.decode(new byte[]{}, 104) + pendingCount;
                Logger2.logInfo(tagEnd, msgEnd);

                // At six pending, it reports and zeroes the index and count. The arraycopy clears
                // the final lock array in place instead of replacing it.
                if (pendingCount >= I_LIMIT) {
                    resetAndLog();
                    slotIndex = 0;
                    pendingCount = 0;
                    System.arraycopy(new int[H_LIMIT], 0, slots, 0, H_LIMIT);
                }
            }
        }
    }

    /**
     * 释放一个槽位，被覆盖的槽位已占用时递减 pendingCount
     */
    public void releaseSlot(String input) {
        // Mirrors recordEvent's slot step but writes 1 and decrements when the checked slot is 2.
        // It has no reset threshold of its own.
        if (isAllowed(input)) {
            synchronized (slots) {
                String logTag = StringDecoder.decode(new byte[]{}, 194);
                String logMsg = StringDecoder.decode(new byte[]{
                                92, 51, 93, 52, 64, 47, 93, 14, 102, 9,
                                126, 94, 126, 94, 61, 81, 56, 91, 48, 113,
                                31, 123, 40, 64, 47, 88, 27, 116, 1, 111,
                                27, 104, 72, 117, 85
                        }, 49)
                        + slotIndex
                        + StringDecoder2.decode(new byte[]{}, 19)
                        + pendingCount;
                Logger2.logInfo(logTag, logMsg);

                int idx = slotIndex >= H_LIMIT ? (slotIndex + 1) % H_LIMIT : 0;
                if (slots[idx] == 2) {
                    pendingCount--;
                }
                slots[slotIndex % H_LIMIT] = 1;
                slotIndex++;
            }
        }
    }

    /**
     * 统一的上报方法：先经 StatsReporter 上报，再转发给 EventTracker
     */
    public void report(String event, Map<String, String> params) {
        if (params != null) {
            StatsReporter.report(event, params);
        } else {
            StatsReporter.reportEvent(event);
        }

        // EventTracker always receives a map, which is empty when params is null. Its exceptions
        // are swallowed so that a tracker failure does not reach callers. StatsReporter calls
        // above are not inside the try.
        try {
            Map<String, Object> mapToSend = new HashMap<>();
            if (params != null) {
                mapToSend.putAll(params);
            }
            EventTracker.reportEventWithObjects(event, mapToSend);
        } catch (Exception ignored) {
        }
    }

    /**
     * 统计调用次数，计数超过 100 时重置计数窗口并上报
     */
    public void trackRequest(String input) {
        if (isAllowed(input)) {
            String logTag = StringDecoder2.decode(new byte[]{}, 216);
            String logMsg = StringDecoder2.decode(new byte[]{}, 248) + errorCount
                    + StringDecoder.decode(new byte[]{}, 68) + windowStartMillis;
            Logger2.logInfo(logTag, logMsg);

            // A new window starts when more than 60 s have passed or when elapsed is negative
            // because the clock moved back. The 101st allowed call inside one window exceeds 100,
            // triggers flushState and starts a fresh window. These fields are updated without the
            // slot lock.
            long elapsed = DeviceInfo.getCurrentTimeMillis() - windowStartMillis;
            if (elapsed > 60000L || elapsed < 0L) {
                windowStartMillis = DeviceInfo.getCurrentTimeMillis();
                errorCount = 0;
            }
            errorCount++;

            if (errorCount > 100) {
                windowStartMillis = DeviceInfo.getCurrentTimeMillis();
                errorCount = 0;
                flushState();
            }
        }
    }

    /**
     * 先上报事件，再输出日志
     */
    public final void flushState() {
        final String eventC = StringDecoder2.decode(new byte[]{}, 20);
        reportSimple(eventC);

        String logTag = StringDecoder2.decode(new byte[]{}, 165);
        String logMsg = StringDecoder2.decode(new byte[]{}, 35);
        Logger2.logDebug(logTag, logMsg);
    }
}

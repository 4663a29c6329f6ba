/*
 * Sends analytics events to an event tracker and fetches remote text over HTTP. setReportLevel
 * raises a process-wide level that never decreases. On a raise to level 1, 2 or 3 it reports a
 * level event carrying the CPU ABI and the elapsed time, and a stored preference guards a one-off
 * extra event. All events pass through report into sendReport.
 */
package adsdk.bridge.core;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.cyvelin.EventTracker;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.core.http.HttpResponse;
import app.core.http.HttpService;
import app.executor.ExecutorManager;
import app.runtime.Logger2;
import app.util.PrefsStore;
import app.util.SessionClock;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class StatsReporter {
    /**
     * Starts at -1, so any level of zero or more counts as a raise.
     */
    private static int reportLevel = -1;
    private static long startTimeMillis = 0;

    public interface Callback2 {
        void onResult(String v);
    }

    public static void setReportLevel(int i) {
        // Equal or lower levels are ignored, so each level's event fires at most once per process.
        if (i <= reportLevel) {
            return;
        }
        reportLevel = i;
        // Set only on the first raise, so elapsed times are measured from that moment.
        if (startTimeMillis == 0) {
            startTimeMillis = System.currentTimeMillis();
        }

        int level = reportLevel;
        String s = "";
        if (level == 1) {
            s = StringDecoder2.decode(new byte[]{}, 220);
        } else if (level == 2) {
            s = StringDecoder2.decode(new byte[]{}, 62);
        } else if (level == 3) {
            s = StringDecoder2.decode(new byte[]{}, 106);
        }

        // Levels other than 1, 2 or 3 leave s empty, and nothing is reported.
        if (s.length() > 0) {
            ArrayMap<String, String> map = new ArrayMap<>(1);
            map.put(StringDecoder2.decode(new byte[]{}, 105), Build.CPU_ABI);
            // time since the first level change, capped at 10 minutes and rounded down to 100 ms
            long diffTime = System.currentTimeMillis() - startTimeMillis;
            // For example, 12345 ms becomes 12300, 900000 ms is capped to 600000, and a clock that
            // moved backwards gives -1.
            if (diffTime > 10 * 60 * 1000) {
                diffTime = 10 * 60 * 1000;
            } else if (diffTime < 0) {
                diffTime = -1;
            } else {
                diffTime = (diffTime / 100) * 100;
            }
            map.put(StringDecoder2.decode(new byte[]{}, 104), "" + diffTime);

            // For one particular level event, an extra event with the same map is reported before
            // it.
            if (s.equals(StringDecoder2.decode(new byte[]{}, 31))) {
                report(StringDecoder2.decode(new byte[]{}, 33), map);
            }
            report(s, map);

            if (!TextUtils.equals(s, StringDecoder2.decode(new byte[]{}, 173))) {
                return;
            }
            int reported = PrefsStore.getInt(StringDecoder2.decode(new byte[]{}, 45), 0);
            // A stored value of 0 triggers a one-off report of the session's elapsed time, and a
            // preference is set to 1 before that report is sent.
            if (reported == 0) {
                HashMap<String, String> firstParams = new HashMap<>();
                String elapsed = "" + SessionClock.current().getElapsedMillis();
                firstParams.put(StringDecoder2.decode(new byte[]{}, 71), elapsed);
                PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 97), 1);
                report(StringDecoder.decode(new byte[]{}, 224), firstParams);
            }
        }
    }

    public static long getStartTimeMillis() {
        return startTimeMillis;
    }

    public static void report(final String s, final Map<String, String> hashMap) {
        sendReport(s, hashMap, false);
    }

    public static void fetchConfig(final String s, final Callback2 callback2) {
        String ss = StringDecoder.decode(new byte[]{}, 240);
        Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 110), ss + s);
        ExecutorManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpService service = new HttpService();
                // Posts an empty body to s on the executor thread, so the callback also runs off
                // the caller's thread.
                HttpResponse r = service.postString(s, "");
                // Any status other than 200 gives the callback an empty string. A null callback is
                // skipped.
                if (r.getStatusCode() == 200) {
                    String ss = StringDecoder.decode(new byte[]{}, 50);
                    Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 119), ss + r.getText());
                    if (callback2 != null) {
                        callback2.onResult(r.getText());
                    }
                } else {
                    if (callback2 != null) {
                        callback2.onResult("");
                    }
                    Logger2.logWarning(StringDecoder.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 26));
                }
            }
        });
    }

    public static void sendReport(String s, Map<String, String> hashMap, boolean b) {
        // Copies the entries into a fresh HashMap, so the tracker gets its own map. A null map
        // becomes empty parameters.
        HashMap<String, String> hash = new HashMap<>();
        if (hashMap != null) {
            Set<String> k = hashMap.keySet();
            for (String key : k) {
                hash.put(key, hashMap.get(key));
            }
        }

        String ss = StringDecoder2.decode(new byte[]{}, 211);
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 54), ss + s);
        EventTracker.reportEventWithMap(s,hash);
    }

    public static void reportEvent(String s) {
        // The event name is used as both the key and the value of its single parameter.
        reportKeyValue(s, s);
    }

    public static void reportKeyValue(String s1, String s2) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>(1);
        arrayMap.put(s1, s2);
        report(s1, arrayMap);
    }


}

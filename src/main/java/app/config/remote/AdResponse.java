package app.config.remote;

import app.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad side of the statistics: builds an ad event's parameters and reports how long interstitial ads were shown,
 * keeping the total across starts.
 */
public class AdResponse {
    public static final String KEY_CODE = "code";
    public static final String KEY_SHOWN_TIME = "interstitial_shown_time";

    public static AdResponse instance;
    public long shownTime;

    public static AdResponse getInstance() {
        if (instance == null) {
            instance = new AdResponse();
        }
        return instance;
    }

    public void load() {
        shownTime = PrefsStore.getLong(KEY_SHOWN_TIME, 0L);
    }

    public HashMap<String, Object> buildParams(int code, String sessionId, String clickMonitor) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_CODE, code);
        params.put("session_id", sessionId);
        params.put("click_monitor", clickMonitor);
        return params;
    }

    public void upload(int lifeTime) {
        shownTime += lifeTime;
        PrefsStore.putLong(KEY_SHOWN_TIME, shownTime);
        HashMap<String, Object> params = new HashMap<>();
        params.put("life_time", lifeTime);
        StatisticsReporter.getInstance().report(KEY_SHOWN_TIME, params);
    }

    // ad events carry the interstitial time shown so far
    public void handleReport(String type, Map<String, Object> params) {
        if (params.containsKey(KEY_CODE)) {
            params.put(KEY_SHOWN_TIME, shownTime);
        }
    }
}

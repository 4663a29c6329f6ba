package sdk.jad.core.api.stats;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the JD ad SDK's reporter: no server here, it keeps the reports it is given. */
public class AdReporter {
    public static final int SOURCE_SDK = 1;
    public static final int TYPE_PARAM = 1;
    public static final int TYPE_EXCEPTION = 2;
    public static final int TYPE_RENDER = 3;
    public static final int LOAD_ERROR = 1;
    public static final int REQUEST_ERROR = 2;
    public static final List<String> REPORTS = new ArrayList<>();

    public static void reportError(int source, int type, int code, String message) {
        REPORTS.add("error " + source + " " + type + " " + code + " " + message);
    }

    public static void reportEvent(String requestId, String placementId, AdEventType event, Object adType, int styleId, int a, long duration, int b) {
        REPORTS.add("event " + requestId + " " + placementId + " " + event + " " + adType + " " + duration);
    }

    public static void reportInitTime(long millis) {
        REPORTS.add("init " + millis);
    }

    public static void reportLoadError(String requestId, int type, int code, String message, String tag) {
        REPORTS.add("load " + requestId + " " + type + " " + code + " " + message + " " + tag);
    }

    public static void reportRequestError(String requestId, int type, int code, String message) {
        REPORTS.add("request " + requestId + " " + type + " " + code + " " + message);
    }
}

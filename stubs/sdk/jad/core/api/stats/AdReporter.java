package sdk.jad.core.api.stats;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the JD ad SDK's reporter: no server here, it keeps the reports it is given. */
public class AdReporter {
    public static final int LOAD_ERROR = 1;
    public static final int REQUEST_ERROR = 2;
    public static final List<String> REPORTS = new ArrayList<>();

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

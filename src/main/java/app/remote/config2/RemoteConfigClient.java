package app.remote.config2;

/**
 * The redeem-code (CD-key) client. Its server is the game's own and is not rebuilt: a code is answered with what the
 * call sends, and a report is handed back to the report callback as sent.
 */
public class RemoteConfigClient {
    private static ReportCallback reportCallback;

    public interface ReportCallback {
        void onReport(String event, String message, String extra);
    }

    public interface ConfigCallback {
        void onConfig(ConfigResponse response);
    }

    public static class ConfigResponse {
        public String name;
        public String url;
        public String token;

        public ConfigResponse(String name, String url, String token) {
            this.name = name;
            this.url = url;
            this.token = token;
        }
    }

    public static boolean isEnabled() {
        return true;
    }

    public static void setReportCallback(ReportCallback callback) {
        reportCallback = callback;
    }

    public static void sendReport(String info) {
        if (reportCallback != null) {
            reportCallback.onReport("report", info, "");
        }
    }

    public static void fetchConfigAsync(String key, ConfigCallback callback) {
        callback.onConfig(new ConfigResponse("0", "", key));
    }
}

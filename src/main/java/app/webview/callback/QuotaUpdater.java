package app.webview.callback;

public interface QuotaUpdater {
    void updateQuota(long newQuota);
}

/*
 * Each listener setter writes a single static slot on a bridge class, so a later call replaces the
 * earlier listener. All game-server calls go through post, which needs setSystemUrl to have run
 * first. Without a URL, post sends nothing but still notifies the event listener. The page openers
 * build paths under the same URL and start WebViewActivity2, and wrapValue masks text using the
 * word list that a successful wordFilter answer fills.
 */
package app.core.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.braratra.WebViewActivity2;
import com.obrovan.AgreementDialogActivity;

import com.belviren.NativeBridge;
import com.domain.DomainBridge;
import com.logbridge.NativeLogBridge;
import com.metrics.MetricsBridge;
import com.remoteconfig.RemoteConfig;
import com.report.ReportBridge;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import ad.manager.core.AdConfigManager;
import ad.manager.core.AdManager2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * The game-system link: sends the game's account and role reports to the game server the game names, and hands the
 * server's answers and the game-service events to the listeners SdkBridge registers; opens the game's pages and links,
 * and filters words with the list the game server gives.
 */
public class AdManager {
    /**
     * Created on first use under the class lock.
     */
    private static AdManager manager;
    /**
     * The base of every server request and web page path, set by setSystemUrl and null until then.
     */
    private String systemUrl;
    /**
     * Filled from the wordFilter answer. It is guarded by its own lock because a worker thread
     * replaces it while callers may be reading it.
     */
    private final List<String> filterWords = new ArrayList<>();

    public static synchronized AdManager getManager() {
        if (manager == null) {
            manager = new AdManager();
        }
        return manager;
    }

    public Context getContext() {
        return adsdk.bridge.core.AdManager.getManager().getContext();
    }

    public void setSystemUrl(String url) {
        systemUrl = url;
    }

    public void registerMessageListener(NativeBridge.MessageListener listener) {
        NativeBridge.messageListener = listener;
    }

    public void registerDomainListener(DomainBridge.Listener listener) {
        DomainBridge.listener = listener;
    }

    public void addMetricListener(MetricsBridge.Listener listener) {
        MetricsBridge.listener = listener;
    }

    public void addReportListener(ReportBridge.Listener listener) {
        ReportBridge.listener = listener;
    }

    public void addStatusListener(NativeBridge.StatusListener listener) {
        NativeBridge.statusListener = listener;
    }

    public void addLogListener(NativeLogBridge.LogCallback callback) {
        NativeLogBridge.callback = callback;
    }

    public void addResponseListener(NativeBridge.ResponseListener listener) {
        NativeBridge.responseListener = listener;
    }

    public void registerListener2(NativeBridge.EventListener listener) {
        NativeBridge.eventListener = listener;
    }

    public void showAdPopup(String adPosName) {
        AdManager2.getSharedInstance().requestShow(adPosName);
    }

    public void applyUserTag(String tag) {
        // Posts the tag as the only value, under the action blackConfig.
        post("blackConfig", tag);
    }

    public String getConfigValue(String key) {
        return RemoteConfig.fetchConfig(key);
    }

    public void sendRequest(String userId, String mobile, String parentId, String ext1, String ext2, int count) {
        // Values go into the JSON array in parameter order, so the server reads them by position,
        // with count last.
        post("bind", userId, mobile, parentId, ext1, ext2, count);
    }

    public void loginGameSystem(int userId, String loginPlat, String channelId, String sRoleId, String roleId, int level, int vipLevel,
                                int currency, int monthCardEnd, String changeData, String serverId, String ext5, String ext10) {
        // Posts thirteen values under login, in parameter order.
        post("login", userId, loginPlat, channelId, sRoleId, roleId, level, vipLevel, currency, monthCardEnd, changeData, serverId, ext5, ext10);
    }

    public void sendDeviceInfo(int userId, String roleId, int level, int vipLevel, int currency, String changeData, String serverId, String ext10) {
        post("report", userId, roleId, level, vipLevel, currency, changeData, serverId, ext10);
    }

    public void requestMailConfig(String params) {
        post("mailConfig", params);
    }

    public void reportUserData() {
        // Posts the bridge manager's userData as the only value.
        post("userData", adsdk.bridge.core.AdManager.getManager().userData);
    }

    public void refreshConfig() {
        AdConfigManager.getManager().applyConfig();
    }

    public void sendFeedback(String userName) {
        post("feedback", userName);
    }

    public void refreshFilter() {
        // Posts no values; a 200 answer then replaces the filter list inside post.
        post("wordFilter");
    }

    public String wrapValue(String value) {
        String result = value;
        synchronized (filterWords) {
            for (String word : filterWords) {
                if (!word.isEmpty()) {
                    // Replaces each non-empty word with one asterisk per character, made by
                    // turning a string of that many NUL chars into '*'. For example, with the list
                    // containing bad, the value "a bad day" becomes "a *** day". Words are applied
                    // in list order, so an earlier mask can hide a later word.
                    result = result.replace(word, new String(new char[word.length()]).replace('\0', '*'));
                }
            }
        }
        return result;
    }

    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the start work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    public void openMarketPlus(String packageName, String payType) {
        // Opens the store's details page for the package through the market scheme.
        openUrl("market://details?id=" + packageName);
    }

    public void openInnerUrl(String url) {
        openActivityWeb(url, "");
    }

    public void openActivityWeb(String url, String title) {
        Intent intent = new Intent(getContext(), WebViewActivity2.class);
        // The extra keys come from StringDecoder and StringDecoder2 and must match the keys that
        // WebViewActivity2 reads.
        intent.putExtra(StringDecoder.decode(new byte[]{}, 97), url);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 167), title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    public void openDialogWeb(String url, String title) {
        openActivityWeb(url, title);
    }

    public void openActivityNotice() {
        // Page paths are appended to systemUrl, so it must be set before any page is opened.
        openInnerUrl(systemUrl + "/notice");
    }

    public void openActivityPage() {
        openInnerUrl(systemUrl + "/activity");
    }

    public void openRank() {
        openInnerUrl(systemUrl + "/rank");
    }

    public void openFeedback(String userName) {
        // Uri.encode escapes the user name for the query, so a space, for example, becomes %20.
        openInnerUrl(systemUrl + "/feedback?user=" + Uri.encode(userName));
    }

    public void openClientCenter(String name, String userName, boolean ask) {
        openInnerUrl(systemUrl + "/service?user=" + Uri.encode(userName));
    }

    public void openPrivacyPolicy() {
        // The privacy policy opens the same agreement screen as the user agreement.
        openUserAgreement();
    }

    public void openUserAgreement() {
        Intent intent = new Intent(getContext(), AgreementDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    // Posts the call's values to the game server; its answer (or the failure) goes to the game-system listener
    private void post(final String action, Object... values) {
        // The body is an array of the values in call order, and a call with no values sends an
        // empty array.
        final JSONArray body = new JSONArray();
        for (Object value : values) {
            body.put(value);
        }
        // A new thread runs each call, so the listener is called off the main thread and answers
        // may arrive out of order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = "";
                int code = -1;
                // With no URL set, nothing is sent and the listener gets an empty answer with code
                // -1.
                if (!TextUtils.isEmpty(systemUrl)) {
                    HttpURLConnection connection = null;
                    InputStream in = null;
                    try {
                        // The action name becomes the last path segment of the request.
                        connection = (HttpURLConnection) new URL(systemUrl + "/" + action).openConnection();
                        connection.setDoOutput(true);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Content-Type", "application/json");
                        OutputStream out = connection.getOutputStream();
                        try {
                            out.write(body.toString().getBytes("UTF-8"));
                        } finally {
                            out.close();
                        }
                        // Codes of 400 and above are read from the error stream, so the body of a
                        // server error still reaches the listener.
                        code = connection.getResponseCode();
                        in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] chunk = new byte[4096];
                        // Stops at the end of the stream, and reads nothing when the chosen stream
                        // is null.
                        for (int n; in != null && (n = in.read(chunk)) > 0; ) {
                            buffer.write(chunk, 0, n);
                        }
                        answer = buffer.toString("UTF-8");
                    } catch (Exception e) {
                        // The failure's text becomes the answer, and the code stays -1 only when
                        // no response code was read.
                        answer = e.toString();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (Exception ignored) {
                            }
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
                // Only a 200 answer replaces the list. It is split on commas and each word is
                // trimmed, so "a, b" gives a and b, while an empty answer leaves one empty word
                // that wrapValue skips.
                if ("wordFilter".equals(action) && code == 200) {
                    synchronized (filterWords) {
                        filterWords.clear();
                        for (String word : answer.split(",")) {
                            filterWords.add(word.trim());
                        }
                    }
                }
                // The listener is read at the moment of the call and receives every answer,
                // failures included, together with the code and the action.
                if (NativeBridge.eventListener != null) {
                    NativeBridge.eventListener.onEvent(answer, code, action);
                }
            }
        }).start();
    }
}

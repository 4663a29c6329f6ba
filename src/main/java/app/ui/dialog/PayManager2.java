/*
 * Runs the pay channels through one shared instance. init reads the pay config once, creates each
 * listed channel class by reflection, gives it the fee config and stores it under its pay type.
 * Activity calls update AppRuntime's current activity and pass resume and destroy on to channels
 * that are BaseChannel instances. Orders are saved through SyncManager, and notifyOrder hands an
 * order to the callback set with setOrderCallback. Certification, more-games and rating calls
 * answer false or do nothing, and the exit dialog runs only once a callback has been set.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.pay.data.PayResponse;
import com.pay.plugin.PayPlugin;
import com.sdk.channel.BaseChannel;

import app.runtime.Logger2;
import gamesdk.core.base.app.runtime.AppRuntime;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The pay SDK behind PayManager: loads the pay channels that the pay config names, keeps the fee config,
 * hands them the activity lifecycle, and keeps the orders' states.
 */
public class PayManager2 {
    private static final String TAG = "PayManager2";
    private static PayManager2 sdk;
    /**
     * Holds the channels by pay type in config order, which the resume and destroy loops follow.
     */
    private final Map<Integer, PayPlugin> plugins = new LinkedHashMap<>();
    private XmlConfigLoader config;
    private Runnable exitGameCallback;
    private Runnable certificationCallback;
    private CertificationListener certificationListener;
    private OrderCallback orderCallback;

    public interface ActionListener {
        void onOrder(PlayerSettings payParams);

        void onPayResponse(PayResponse msg);
    }

    public interface OrderCallback {
        void onOrder(PlayerSettings payParams);
    }

    public interface PayListener {
        void onSuccess(PlayerSettings settings);

        void onFail();
    }

    public interface CertificationListener {
        void onResult(boolean certified);
    }

    public static synchronized PayManager2 getSdk() {
        if (sdk == null) {
            sdk = new PayManager2();
        }
        return sdk;
    }

    public synchronized void init(Context context) {
        // Once a config has loaded, later calls return at once. When loading fails, config stays
        // null, so the next call tries again.
        if (config != null) {
            return;
        }
        // Stores the context before the config loads, so getManager has a context even when the
        // config fails.
        AppRuntime.getInstance().setManager(context);
        config = XmlConfigLoader.load(context);
        if (config == null) {
            return;
        }
        // Each entry is a pair of pay type and class name, as built by getPlugins.
        for (String[] plugin : config.getPlugins()) {
            try {
                // Needs a public no-argument constructor. Any failure in one entry, such as a
                // missing class, a failed cast or a non-numeric type, is caught for that entry
                // alone, so the other channels still load.
                PayPlugin instance = (PayPlugin) Class.forName(plugin[1]).newInstance();
                instance.setFeeInfo(config);
                // A later entry with the same type replaces the earlier channel. The channel is
                // stored before its init runs, so a channel whose init throws stays in the map.
                plugins.put(Integer.parseInt(plugin[0]), instance);
                instance.init(context);
            } catch (Exception e) {
                Logger2.logWarning(TAG, "pay channel not loaded: " + plugin[1] + " " + e);
            }
        }
    }

    public XmlConfigLoader getConfig() {
        return config;
    }

    public PayPlugin findPlugin(int type) {
        // Returns null when no channel was loaded for that type.
        return plugins.get(type);
    }

    public void saveSettings(PlayerSettings settings) {
        // The order store keys the order by its author field.
        SyncManager.getInstance().saveTask(settings);
    }

    public void reportPayFail(PlayerSettings settings) {
        com.paysdk.PaySdk.notifyResult(settings);
    }

    public void setOrderCallback(OrderCallback callback) {
        orderCallback = callback;
    }

    void notifyOrder(PlayerSettings settings) {
        // With no callback set, the order is not handed on anywhere.
        if (orderCallback != null) {
            orderCallback.onOrder(settings);
        }
    }

    public void activityOnCreate(Activity activity) {
        AppRuntime.getInstance().setActivity(activity, AppRuntime.STATUS_CREATED);
    }

    public void activityOnStart(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        AppRuntime.getInstance().setActivity(activity, AppRuntime.STATUS_RESUMED);
        // Only channels that extend BaseChannel receive resume and destroy calls. Other channels
        // are skipped.
        for (PayPlugin plugin : plugins.values()) {
            if (plugin instanceof BaseChannel) {
                ((BaseChannel) plugin).onActivityResume(activity);
            }
        }
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
        for (PayPlugin plugin : plugins.values()) {
            if (plugin instanceof BaseChannel) {
                ((BaseChannel) plugin).onActivityDestroy(activity);
            }
        }
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
        AppRuntime.getInstance().setManager(application);
    }

    // the channel has no real-name service of its own
    public boolean isCertificationed() {
        return false;
    }

    public void openCertification(CertificationListener listener) {
        if (listener != null) {
            // Answers not certified at once, matching isCertificationed.
            listener.onResult(false);
        }
    }

    public void setCCertificationListener(CertificationListener listener) {
        certificationListener = listener;
    }

    public void setCertificationCallback(Runnable callback) {
        certificationCallback = callback;
    }

    // the channel shows its own exit dialog once it has set its exit callback
    public boolean isExitGame() {
        // Stays false until setOpenExitGameCallback is given a non-null runnable.
        return exitGameCallback != null;
    }

    public void openExitGame() {
        if (exitGameCallback != null) {
            exitGameCallback.run();
        }
    }

    public void setOpenExitGameCallback(Runnable callback) {
        exitGameCallback = callback;
    }

    // no "more games" page and no rating page in this channel
    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
    }

    public boolean openAppraise() {
        return false;
    }

    public boolean openMarket(String group) {
        Context context = AppRuntime.getInstance().getManager();
        // Opens the store page for the given package, or for the app's own package when group is
        // null or empty. Returns false when AppRuntime has no context yet.
        return context != null && DeviceInfo.openWithPackageName(TextUtils.isEmpty(group) ? context.getPackageName() : group);
    }

    // a privilege launch of another store's game centre: not in this channel
    public void setvivoPrivilegeGame(Runnable callback) {
    }

    public void notifyPluginEvent(String roleId, String roleName, int roleLevel, String serverId, String serverName,
                                  String vip, int gold, int diamond, String gem) {
        // Logs only the role id, name, level and server. Nothing is passed on to the channels.
        Logger2.logInfo(TAG, "player " + roleId + " " + roleName + " level " + roleLevel + " on " + serverId + " " + serverName);
    }
}

/*
 * Creating an instance sets up the app-context holder, the event database and the receiver manager
 * with the given context, then schedules a remote config sync. track() checks the static disable
 * flag and the instance's privacy flag. On the task executor it then builds a JSON object holding
 * a common header and the event's properties, wraps it in an EventRecord and adds it to the event
 * database. The network, disable and test flags are static, so they apply to every instance.
 */
package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.config.RemoteConfig;
import com.xiaomi.onetrack.database2.EventDatabase;
import com.xiaomi.onetrack.event.AppContextHolder;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.event.ReceiverManager;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Policy;
import com.xiaomi.onetrack.util.TaskExecutor;

import app.strings.StringDecoder2;

import java.util.Map;

import org.json.JSONObject;

/**
 * 事件上报入口：创建实例，构造事件并交给本地事件库。
 */
public class OneTrack {
    private static volatile boolean accessNetworkEnable = false;
    private static volatile boolean disable = false;
    private static volatile boolean testMode = false;

    private final Configuration configuration;
    /**
     * Stays false until setCustomPrivacyPolicyAccepted(true) is called, so a new instance drops
     * every track() call until then. The flag belongs to the instance, not the class.
     */
    private volatile boolean privacyPolicyAccepted = false;

    public enum Mode {
        APP("app"), SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum NetType {
        NOT_CONNECTED, UNKNOWN, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, WIFI, ETHERNET
    }

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    private OneTrack(Context context, Configuration configuration) {
        this.configuration = configuration;
        AppContextHolder.init(context, configuration);
        EventDatabase.init(context);
        ReceiverManager.init(context);
        RemoteConfig.scheduleSync();
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        return new OneTrack(context, configuration);
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        accessNetworkEnable = enable;
    }

    public static boolean isAccessNetworkEnable() {
        return accessNetworkEnable;
    }

    public static void setDebugMode(boolean debug) {
        Logger2.setDebug(debug);
    }

    public static void setDisable(boolean disabled) {
        disable = disabled;
    }

    public static boolean isDisable() {
        return disable;
    }

    public static void setTestMode(boolean test) {
        testMode = test;
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        this.privacyPolicyAccepted = accepted;
    }

    public void track(final String eventName, final Map<String, Object> properties) {
        // Both flags are read once, when track() is called. A task already queued still stores its
        // event if either flag changes afterward.
        if (disable || !privacyPolicyAccepted) {
            return;
        }
        // the common header reads device ids, which may not be read on the main thread
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = new JSONObject();
                    // the two parts that EventRecord.isValid() looks for: the common header and the event's own properties
                    data.put(StringDecoder2.decode(new byte[]{}, 228),
                            EventRecord.buildEvent(eventName, configuration, null, Policy.NORMAL, false, false));
                    // A null property map becomes an empty JSON object, so the second part is
                    // always present.
                    data.put(StringDecoder2.decode(new byte[]{}, 254), properties == null ? new JSONObject() : new JSONObject(properties));
                    // testMode is read when the task runs, not when track() was called. Timestamp
                    // and create time come from two separate clock reads, so they can differ by a
                    // millisecond.
                    EventRecord record = new EventRecord.Builder().setEventName(eventName).setAppId(configuration.getAppId())
                            .setPriority(testMode ? EventRecord.TYPE_DEBUG : Policy.NORMAL.getValue()).setData(data)
                            .setTimestamp(System.currentTimeMillis()).setCreateTime(System.currentTimeMillis()).build();
                    EventDatabase.getInstance().addEvent(record);
                } catch (Exception e) {
                    // Any failure building or storing the record is logged with the event name and
                    // the event is dropped; nothing reaches the caller.
                    Logger2.error(Logger2.tag("OneTrack"), "track failed: " + eventName, e);
                }
            }
        });
    }
}

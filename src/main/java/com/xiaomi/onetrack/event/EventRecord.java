/*
 * Holds one analytics event (name, app id, token, priority, JSON payload and two times) and builds
 * the shared JSON header that events carry. A record is filled either through the chained Builder
 * or through the setters after the no-argument constructor, which is how CachedEvent does it. The
 * static buildEvent overloads gather device, locale, network, app and configuration values into a
 * fresh JSONObject under the names in Key. One overload takes an event name and an optional plugin
 * id. The other takes a ShimView whose own name, time, app id, channel and version replace the
 * local ones. isValid checks a record's payload and identifiers.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.ShimView;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.ApiLevelUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Policy;
import com.xiaomi.onetrack.util.PreferenceUtil;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.TextUtil;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件基类
 * Json数据结构 {@link EventRecord#buildEvent(String, Configuration, OneTrack.IEventHook, String, Policy, boolean, boolean)}
 */
public class EventRecord {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_REALTIME = 1;
    public static final int TYPE_DEBUG = 2;
    private static final String TAG = null;

    /**
     * JSON field names for the event header, each decoded once when Key is first loaded;
     * buildEvent and its helpers write fields only under these names.
     */
    public static class Key {
        public static String eventName = StringDecoder.decode(new byte[]{}, 177);
        public static String imei = StringDecoder.decode(new byte[]{}, 103);
        public static String oaid = StringDecoder2.decode(new byte[]{}, 80);
        public static String serialNumber = StringDecoder2.decode(new byte[]{}, 131);
        public static String recommendedDeviceId = StringDecoder2.decode(new byte[]{}, 185);
        public static String userId = StringDecoder.decode(new byte[]{}, 8);
        public static String sessionId = StringDecoder2.decode(new byte[]{}, 165);
        public static String osVersion = StringDecoder.decode(new byte[]{}, 227);
        public static String model = StringDecoder2.decode(new byte[]{}, 66);
        public static String platform = StringDecoder2.decode(new byte[]{}, 253);
        public static String region = StringDecoder.decode(new byte[]{}, 187);
        public static String language = StringDecoder.decode(new byte[]{}, 73);
        public static String country = StringDecoder2.decode(new byte[]{}, 6);
        public static String appId = StringDecoder2.decode(new byte[]{}, 185);
        public static String sdkVersion = StringDecoder2.decode(new byte[]{}, 224);
        public static String buildType = StringDecoder.decode(new byte[]{}, 28);
        public static String channel = StringDecoder.decode(new byte[]{}, 105);
        public static String timestamp = StringDecoder.decode(new byte[]{}, 151);
        public static String carrier = StringDecoder2.decode(new byte[]{}, 118);
        public static String networkInfo = StringDecoder2.decode(new byte[]{}, 37);
        public static String locale = StringDecoder2.decode(new byte[]{}, 65);
        public static String pluginId = StringDecoder.decode(new byte[]{}, 7);
        public static String sdkSource = StringDecoder2.decode(new byte[]{}, 33);
        public static String versionName = StringDecoder.decode(new byte[]{}, 119);
        public static String versionCode = StringDecoder.decode(new byte[]{}, 69);
        public static String sdkFlag = StringDecoder2.decode(new byte[]{}, 46);
        public static String mode = StringDecoder2.decode(new byte[]{}, 223);
        public static String packageName = StringDecoder2.decode(new byte[]{}, 155);
        public static String debugEnabled = StringDecoder.decode(new byte[]{}, 67);
        public static String uploadPolicy = StringDecoder2.decode(new byte[]{}, 163);
        public static String deviceName = StringDecoder2.decode(new byte[]{}, 253);
        public static String adEvent = StringDecoder.decode(new byte[]{}, 58);
        public static String isPrivate = StringDecoder.decode(new byte[]{}, 31);
        public static String extraInfo = StringDecoder2.decode(new byte[]{}, 17);
        public static String eventCategory = StringDecoder.decode(new byte[]{}, 53);
    }

    private String eventName;
    private String appId;
    private String token;

    private int priority;
    private JSONObject data;
    /**
     * Chained builder: each setter stores one value and returns the same Builder, and build passes
     * it to the private constructor, so later setter calls do not change records already built.
     */
    public static class Builder {
        private long timestamp;
        private String eventName;
        private String appId;
        private String token;
        private int priority;
        private JSONObject data;
        private long createTime;

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setData(JSONObject data) {
            this.data = data;
            return this;
        }

        public EventRecord build() {
            return new EventRecord(this);
        }
    }


    /**
     * timestamp comes from the Builder or a setter, while createTime is set by CachedEvent to the
     * moment the record is made; nothing in this class fills either one automatically.
     */
    private long timestamp;     // 时间戳
    private long createTime;    // 创建日期时间戳

    /**
     * Leaves every field at its default (null strings and data, zero priority and times) until
     * setters fill it; CachedEvent relies on this.
     */
    public EventRecord() {

    }

    /**
     * Copies the fields one by one; the JSONObject reference is shared with the builder, not
     * copied.
     */
    private EventRecord(Builder builder) {
        timestamp = builder.timestamp;
        eventName = builder.eventName;
        appId = builder.appId;
        token = builder.token;
        priority = builder.priority;
        data = builder.data;
        createTime = builder.createTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getTimestamp() {
        return timestamp;
    }
    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    public String getEventName() {
        return eventName;
    }


    public int getPriority() {
        return priority;
    }

    public JSONObject getData() {
        return data;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * A record is valid only when data is present and holds both decoded header keys, and
     * eventName and appId are non-empty; for example a CachedEvent whose JSON failed to parse has
     * null data and is rejected here. Any exception during the checks is logged and treated as
     * invalid.
     */
    public boolean isValid() {
        try {
            return data != null && data.has(StringDecoder2.decode(new byte[]{}, 228))
                    && data.has(StringDecoder2.decode(new byte[]{}, 254)) && !TextUtils.isEmpty(eventName)
                    && !TextUtils.isEmpty(appId);
        } catch (Exception e) {
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 113),
                    StringDecoder2.decode(new byte[]{}, 230), e);
            return false;
        }
    }

    /**
     * Convenience overload passing an empty plugin id, so putPluginId falls back to the
     * configuration's plugin id.
     */
    public static JSONObject buildEvent(String eventName, Configuration configuration, OneTrack.IEventHook iEventHook,
                                        Policy policy, boolean isEnableInstrument, boolean isAdEvent) throws JSONException {
        String pluginId = "";
        return buildEvent(eventName ,configuration, iEventHook, pluginId, policy, isEnableInstrument, isAdEvent);
    }

    /**
     * 构造统一数据结构
     */
    public static JSONObject buildEvent(String eventName, Configuration configuration, OneTrack.IEventHook iEventHook,
                                        String pluginId, Policy policy, boolean isEnableInstrument,
                                        boolean isAdEvent) throws JSONException {
        // Each call builds a fresh JSONObject; the application context from AppContextHolder feeds
        // the device and network lookups.
        JSONObject event = new JSONObject();
        Context context = AppContextHolder.getContext();
        event.put(Key.eventName, eventName);
        // With isEnableInstrument true, the identifiers, session id, plugin id, app version and
        // SDK flag are all skipped, and the same flag is written as isPrivate at the end.
        if(!isEnableInstrument){
            // The international check prefers the flag from ApiLevelUtils when one exists and only
            // otherwise asks the configuration; the international branch writes no IMEI or OAID.
            if (ApiLevelUtils.hasInternationalFlag() ? ApiLevelUtils.isInternational() : configuration.isInternational()) {
                // 仅推荐事件附带推荐设备标识
                if (iEventHook != null && iEventHook.isRecommendEvent(eventName)) {
                    String recommendedDeviceId = DeviceUtil.getRecommendedDeviceId(context);
                    if (!TextUtils.isEmpty(recommendedDeviceId)) {
                        event.put(Key.recommendedDeviceId, recommendedDeviceId);
                    }
                }
            } else {
                // Outside international mode IMEI and OAID are both written; org.json drops a key
                // whose value is null, so a missing identifier leaves its field absent rather than
                // null.
                String imei = DeviceUtil.getImei(context);
                event.put(EventRecord.Key.imei, imei);
                event.put(EventRecord.Key.oaid, OaidManager.getInstance().getOaid(context));
            }
            event.put(Key.sessionId, SessionManager.getInstance().getSessionId());
            // An explicit non-empty pluginId wins over the configuration's plugin id.
            putPluginId(event, configuration, pluginId);
            // Version name and code come from PreferenceUtil and are written only as a pair.
            putAppInfo(event, context);
            event.put(Key.sdkFlag, ApiLevelUtils.getSdkFlag());
        }
        // The fields from here on are written in every mode.
        event.put(Key.osVersion, DeviceUtil.getOsVersion());
        event.put(Key.model, DeviceUtil.getModel());
        event.put(Key.platform, StringDecoder.decode(new byte[]{}, 85));
        event.put(EventRecord.Key.region, ApiLevelUtils.getRegion());
        event.put(Key.language, ApiLevelUtils.getLanguage());
        event.put(Key.country, ApiLevelUtils.getCountry());
        event.put(Key.sdkVersion, AppContextHolder.getSdkVersion());
        // The event time is taken now, at build time, unlike the ShimView overload, which copies
        // the shim's own timestamp.
        event.put(EventRecord.Key.timestamp, System.currentTimeMillis());
        event.put(Key.carrier, ApiLevelUtils.getCarrier());
        event.put(Key.networkInfo, NetworkUtils.getNetworkType(context).toString());
        event.put(Key.locale, ApiLevelUtils.getLocale());
        event.put(Key.sdkSource, StringDecoder2.decode(new byte[]{}, 176));
        // Ad events are reported under the configuration's separate ad app id, and the isAdEvent
        // flag itself is also stored.
        if (isAdEvent) {
            event.put(Key.appId, configuration.getAdEventAppId());
        } else {
            event.put(Key.appId, configuration.getAppId());
        }
        event.put(Key.adEvent, isAdEvent);
        event.put(Key.buildType, AppContextHolder.getBuildType());
        //获取渠道信息
        String channel;
        // An empty or null configured channel falls back to a decoded default string.
        if (!TextUtils.isEmpty(configuration.getChannel())) {
            channel = configuration.getChannel();
        } else {
            channel = StringDecoder2.decode(new byte[]{}, 112);
        }
        event.put(Key.channel, channel); //渠道号
        OneTrack.Mode mode;
        // A configuration without a mode is reported as OneTrack.Mode.APP.
        if (configuration.getMode() == null) {
            mode = OneTrack.Mode.APP;
        } else {
            mode = configuration.getMode();
        }
        String modeType = mode.getType();
        event.put(Key.mode, modeType);
        event.put(Key.packageName, TextUtil.normalize(PreferenceUtil.getPackageName()));
        // The debug field is written only while debug logging is on; otherwise it is absent, not
        // false.
        if (Logger2.debugEnabled)
            event.put(Key.debugEnabled, true);
        // policy must be non-null, since its value is read unconditionally.
        event.put(EventRecord.Key.uploadPolicy, policy.getValue());
        event.put(EventRecord.Key.deviceName, DeviceUtil.getDeviceName());
        event.put(EventRecord.Key.isPrivate, isEnableInstrument);
        return event;
    }
    /**
     * 构造统一数据结构，构造shim数据
     */
    public static JSONObject buildEvent(ShimView shimView, Configuration configuration, OneTrack.IEventHook iEventHook,
                                        Policy policy, boolean isEnableInstrument,
                                        boolean isAdEvent) throws JSONException {
        // Builds the same header as the name-based overload, but the event name, timestamp, app
        // id, channel and version come from the ShimView instead of the local clock, configuration
        // and preferences.
        JSONObject event = new JSONObject();
        Context context = AppContextHolder.getContext();
        event.put(Key.eventName, shimView.getEventName());
        if(!isEnableInstrument) {
            if (ApiLevelUtils.hasInternationalFlag() ? ApiLevelUtils.isInternational() : configuration.isInternational()) {
                // 仅推荐事件附带推荐设备标识
                if (iEventHook != null && iEventHook.isRecommendEvent(shimView.getEventName())) {
                    String recommendedDeviceId = DeviceUtil.getRecommendedDeviceId(context);
                    if (!TextUtils.isEmpty(recommendedDeviceId)) {
                        event.put(Key.recommendedDeviceId, recommendedDeviceId);
                    }
                }
            } else {
                String imei = DeviceUtil.getImei(context);
                event.put(EventRecord.Key.imei, imei);
                event.put(EventRecord.Key.oaid, OaidManager.getInstance().getOaid(context));
            }

            event.put(Key.sessionId, SessionManager.getInstance().getSessionId());
            // The plugin id always comes from the configuration here; no per-call override exists.
            event.put(Key.pluginId, configuration.getPluginId());

            String versionName = shimView.getVersionName();
            String versionCode = shimView.getVersionCode();
            // As in putAppInfo, the shim's version name and code are written only when both are
            // non-empty.
            if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(versionCode)) {
                event.put(Key.versionName, versionName);
                event.put(Key.versionCode, versionCode);
            }
            event.put(Key.sdkFlag, ApiLevelUtils.getSdkFlag());
        }

        // isAdEvent is recorded but, unlike the other overload, does not switch to the ad app id;
        // the shim's app id is used in both cases.
        event.put(Key.adEvent, isAdEvent);
        event.put(Key.osVersion, DeviceUtil.getOsVersion());
        event.put(Key.model, DeviceUtil.getModel());
        event.put(Key.platform, StringDecoder.decode(new byte[]{}, 47));
        event.put(Key.region, ApiLevelUtils.getRegion());
        event.put(Key.language, ApiLevelUtils.getLanguage());
        event.put(Key.country, ApiLevelUtils.getCountry());
        event.put(Key.sdkVersion, AppContextHolder.getSdkVersion());
        event.put(Key.timestamp, shimView.getTimestamp());
        event.put(Key.carrier, ApiLevelUtils.getCarrier());
        event.put(Key.networkInfo, NetworkUtils.getNetworkType(context).toString());
        event.put(Key.locale, ApiLevelUtils.getLocale());
        event.put(Key.sdkSource, StringDecoder.decode(new byte[]{}, 107));
        event.put(Key.appId, shimView.getAppId());
        event.put(Key.buildType, AppContextHolder.getBuildType());
        //获取渠道信息
        String channel;
        // Falls back to a decoded default when the shim carries no channel.
        if (!TextUtils.isEmpty(shimView.getChannel())) {
            channel = shimView.getChannel();
        } else {
            channel = StringDecoder2.decode(new byte[]{}, 136);
        }
        event.put(Key.channel, channel); //渠道号
        OneTrack.Mode mode;
        if (configuration.getMode() == null) {
            mode = OneTrack.Mode.APP;
        } else {
            mode = configuration.getMode();
        }
        String modeType = mode.getType();
        event.put(Key.mode, modeType);
        event.put(Key.packageName, TextUtil.normalize(PreferenceUtil.getPackageName()));
        if (Logger2.debugEnabled)
            event.put(Key.debugEnabled, true);
        event.put(EventRecord.Key.uploadPolicy, policy.getValue());
        event.put(EventRecord.Key.deviceName, DeviceUtil.getDeviceName());
        event.put(EventRecord.Key.isPrivate, isEnableInstrument);
        // Only shim events get an event category field.
        event.put(Key.eventCategory, StringDecoder2.decode(new byte[]{}, 197));
        return event;
    }

    /**
     * Writes the installed app's version name and code only when both are non-empty, so the pair
     * is either complete or absent; a blank versionCode, for example, leaves out versionName too.
     */
    private static void putAppInfo(JSONObject event, Context context) throws JSONException {
        String versionName = PreferenceUtil.getVersionName();
        String versionCode = PreferenceUtil.getVersionCode();
        if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(versionCode)) {
            event.put(Key.versionName, versionName);
            event.put(Key.versionCode, versionCode);
        }
    }

    /**
     * Chooses the per-call plugin id when it is non-empty, otherwise the configuration's; with the
     * shorter overload the empty id always takes the configuration path.
     */
    private static void putPluginId(JSONObject event, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            event.put(Key.pluginId, pluginId);
        } else {
            event.put(Key.pluginId, configuration.getPluginId());
        }
    }
}

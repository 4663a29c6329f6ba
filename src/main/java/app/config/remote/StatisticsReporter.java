/*
 * Coordinates event reporting. `init` runs a fixed sequence of setup calls on shared singletons.
 * `report` filters each event, adds fields to it, stores it, and uploads pending events in
 * batches. An event passes `shouldDrop`, may gain extra parameters for two types, then gets
 * `fillCommonParams`, then `AdResponse.handleReport`, and is then saved as JSON by
 * `EventUploader`. The resume methods set the shared `activityStartTime`. `onActivityPaused` reads
 * it for `IBase` activities to upload an elapsed duration and then clears it.
 */
package app.config.remote;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IBase;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.runtime.Logger2;
import app.util.PrefsStore;
import app.util.TimeSync;
import app.sdk.analytics.device.DeviceInfo;
import app.db.EventUploader;
import app.net.AppSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 统计上报模块管理器
 * 负责协调所有上报功能的初始化
 */
public class StatisticsReporter {

    /**
     * Created by the first `getInstance` call and returned by every later call.
     */
    public static StatisticsReporter instance;

    public Context context;
    /**
     * Start time in milliseconds of the tracked activity. A value of 0 means not recorded: the
     * resume methods set it only when it is 0, and `onActivityPaused` resets it to 0 after
     * measuring.
     */
    public long activityStartTime = 0L;
    /**
     * Overwritten with the current synced time on every `recordResume` call.
     */
    public long resumeTime = 0L;

    public static StatisticsReporter getInstance() {
        if (instance == null) {
            instance = new StatisticsReporter();
        }
        return instance;
    }

    /**
     * Stores the context, then runs the setup steps in order. A Throwable from any step skips all
     * later steps and is only printed and logged.
     */
    public void init(Context context) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 66));
        this.context = context;

        try {
            AppSettings.getInstance().saveInt(StringDecoder2.decode(new byte[]{}, 7), 0);

            AppSettings.getInstance().fetchRemoteConfig();

            TimeSync.getInstance().startSync();

            EventUploader.getInstance().init(context);

            AppSettings.getInstance().restoreConfig();

            DeviceInfo.getInstance().collectInfo();

            AdResponse.getInstance().load();

            AppSettings.getInstance().recordStartTime();

            AppSettings.getInstance().restoreExtra();

            AppSettings.getInstance().saveConfigMap();

        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 251) + e);
        }
    }

    /**
     * 记录 Resume 时间，未记录进入时间时一并记录
     */
    public void recordResume() {
        long now = TimeSync.getInstance().now().getTime();
        resumeTime = now;
        // Only the first resume after a reset sets the start, so repeated resumes do not move it
        // forward.
        if (activityStartTime == 0) {
            activityStartTime = TimeSync.getInstance().now().getTime();
        }
    }

    public void saveSessionId(String sessionId) {
        PrefsStore.putString(StringDecoder.decode(new byte[]{}, 178), sessionId);
    }

    /**
     * 尚未记录时写入当前时间
     */
    public void saveFirstLaunchTime() {
        // A stored 0, or no stored value, counts as not yet recorded, so the first value written
        // stays on later calls.
        long firstLaunch = PrefsStore.getLong(StringDecoder2.decode(new byte[]{}, 110), 0L);
        if (firstLaunch == 0L) {
            PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 151), TimeSync.getInstance().now().getTime());
        }
    }

    public void sendReport(Map<String, Object> params) {
        AppSettings.getInstance().setExtraMap(params);
    }

    /**
     * 构建事件参数并上报
     */
    public void reportEvent(int code, String sessionId, String clickMonitor) {
        // Goes through `report`, so these events get the same drop checks, common fields and
        // batching as any other event.
        HashMap<String, Object> params = AdResponse.getInstance().buildParams(code, sessionId, clickMonitor);
        report(StringDecoder2.decode(new byte[]{}, 108), params);
    }

    public void onActivityPaused(Activity activity) {
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 222) + activity.getLocalClassName());
        // Only activities implementing `IBase` are timed; for other activities this method only
        // logs.
        boolean lastActivityIsInterstitial = activity instanceof IBase;
        if (lastActivityIsInterstitial) {
            int interstitialADLifeTime = 0;
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 100), StringDecoder2.decode(new byte[]{}, 168) + activityStartTime);
            // The read, measure and reset of `activityStartTime` happen as one step against the
            // synchronized `report`. For example, a start of 1000 and a now of 4500 give 3500,
            // which is uploaded, and the start goes back to 0.
            synchronized (this) {
                if (activityStartTime > 0) {
                    int time = (int) (TimeSync.getInstance().now().getTime() - activityStartTime);
                    activityStartTime = 0;
                    // A zero or negative difference uploads no duration, but the start is still
                    // cleared.
                    if (time > 0) {
                        interstitialADLifeTime = time;
                        AdResponse.getInstance().upload(interstitialADLifeTime);
                    }
                }
            }

            // Runs on every `IBase` pause, whether or not a duration was uploaded.
            EventUploader.getInstance().uploadPending();
        }
    }

    // 上传并且保存数据的方法
    public synchronized void report(String type, Map<String, Object> params) {
        try {
            // 检查是否应该上报
            if (shouldDrop(type, params)) {
                // Dropped events are neither stored nor uploaded; `shouldDrop` sees the params
                // before the null check below.
                return;
            }

            // Replacing null lets the puts below proceed for events reported without parameters.
            if (params == null) {
                params = new HashMap<>();
            }

            // For these two types, AppSettings data is merged before the common fields, so any
            // common field with the same key overwrites it.
            if (StringDecoder2.decode(new byte[]{}, 91).equals(type) || StringDecoder.decode(new byte[]{}, 241).equals(type)) {
                Map<String, Object> extraData = AppSettings.getInstance().buildReportParams(type, 0);
                params.putAll(extraData);
            }

            fillCommonParams(type, params);
            AdResponse.getInstance().handleReport(type, params);
            EventUploader.getInstance().saveEvent(type, new JSONObject(params).toString());
            // Upload is triggered by the row count. For example, 29 stored rows plus this save
            // gives 30, which starts `uploadPending`.
            int count = EventUploader.getInstance().countRows();
            if (count >= 30) {
                EventUploader.getInstance().uploadPending();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 注入所有公共字段
     */
    public void fillCommonParams(String type, Map<String, Object> params) {
        // The type goes under the same key string that `report` compares the type against.
        params.put(StringDecoder.decode(new byte[]{}, 241), type);
        params.put(StringDecoder.decode(new byte[]{}, 179), TimeSync.getInstance().now().getTime());
        params.put(StringDecoder.decode(new byte[]{}, 244), UUID.randomUUID().toString());
        // Two persistent counters are each advanced by 1 per event, and the values `increment`
        // returns are attached to the event.
        params.put(StringDecoder.decode(new byte[]{}, 110), AppSettings.getInstance().increment(StringDecoder.decode(new byte[]{}, 243), 1));
        params.put(StringDecoder2.decode(new byte[]{}, 132), AppSettings.getInstance().increment(StringDecoder.decode(new byte[]{}, 216), 1));
        // Stored as 1 when `TimeSync` says its clock is synced and 0 otherwise, so readers can
        // tell how reliable the timestamp is.
        params.put(StringDecoder2.decode(new byte[]{}, 86), TimeSync.getInstance().synced ? 1 : 0);
        params.put(StringDecoder2.decode(new byte[]{}, 168), TimeSync.getInstance().elapsedRealtime());
        HashMap<String, Object> extraParams = AppSettings.getInstance().extraMap;
        // The extra map is merged last, so its keys override any common field set above.
        if (extraParams != null && extraParams.size() > 0) {
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 175) + extraParams);
            params.putAll(extraParams);
        }
    }

    public void resetLaunchState() {
        AppSettings.getInstance().recordStartTime();
    }

    public void flushEvents() {
        AppSettings.getInstance().saveExtra();
    }

    public void deleteCache(String key) {
        PrefsStore.remove(key);
    }

    public void updateCache(String key, HashMap<String, String> value) {
        AppSettings.getInstance().reportEvent(key, value);
    }

    /**
     * 距上次记录时间是否已满一天，返回对应标记
     */
    public String getDailyTag() {
        // With nothing stored the default is 0, so the difference is the full current time and
        // counts as a new day.
        long lastReportTime = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 13), 0L);
        long timeDiff = TimeSync.getInstance().now().getTime() - lastReportTime;
        // One day in milliseconds. For example, a last time of 1,000 and a now of 86,401,000 give
        // exactly 86,400,000, which returns the first tag.
        long todayTimeMillis = 86400000;
        boolean isNewDay = timeDiff >= todayTimeMillis;
        if (isNewDay) {
            return StringDecoder.decode(new byte[]{}, 169);
        } else {
            return StringDecoder.decode(new byte[]{}, 214);
        }
    }

    /**
     * 检查是否应该丢弃数据
     */
    public boolean shouldDrop(String type, Map<String, Object> params) {

        // While `AppSettings` reports a count of 0, every event is dropped.
        if (AppSettings.getInstance().getCount() == 0) {
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 38));
            return true;
        }

        String mainHost = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 82), "");
        // When the stored host equals this value, only types that `RemoteConfigManager` accepts as
        // fallback hosts get through.
        if (StringDecoder2.decode(new byte[]{}, 225).equals(mainHost) && !RemoteConfigManager.getInstance().isFallbackHost(type)) {
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 227), type + StringDecoder.decode(new byte[]{}, 159) + mainHost + StringDecoder.decode(new byte[]{}, 255));
            return true;
        }

        // 有分类（不为 -1）时交给重试计数并丢弃
        int category = RemoteConfigManager.getInstance().classifyHost(type);
        // The retry counter receives the type and params, and the event is still not stored here.
        if (category != -1) {
            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 94) + type + StringDecoder2.decode(new byte[]{}, 74) + params);
            RemoteConfigManager.getInstance().countRetry(category, type, params);
            return true;
        }

        return false;
    }

    public void onActivityResumed(Activity activity) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 9) + activity.getLocalClassName());
        boolean lastActivityIsInterstitial = activity instanceof IBase;
        if (lastActivityIsInterstitial) {
            // Same rule as `recordResume`: an existing start time is kept.
            if (activityStartTime == 0) {
                activityStartTime = TimeSync.getInstance().now().getTime();
            }
        }
    }
}

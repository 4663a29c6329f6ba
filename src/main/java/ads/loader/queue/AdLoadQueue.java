/*
 * Limits concurrent ad requests to ten. enqueue starts a request at once while fewer than ten are
 * active, and otherwise parks it in a waiting deque. Each request runs on the CPU executor,
 * executes the task from AdConfigFactory, parses the returned items into ad objects stamped with
 * refresh and loop settings, and reports to the request's owner callback. Whatever the outcome,
 * finishRequest frees the slot and promotes the oldest waiting request. enqueue and finishRequest
 * both change the deques while holding the instance lock.
 */
package ads.loader.queue;

import app.model.ConfigPayload;
import app.model.JsonRecord;
import app.net.http.Result;
import app.runtime.AppContextHolder;
import app.runtime.Logger2;
import app.runtime.ThreadPools;
import ad.error.AdErrorInfo;
import app.strings.StringCodec;
import app.strings.StringDecoder;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLoadQueue {

    /**
     * Cap on activeQueue; once ten requests are active, every further enqueue goes to
     * waitingQueue.
     */
    private static final int MAX_REQUEST_COUNT = 10;

    public final Deque<JsonRecord> waitingQueue = new ArrayDeque<>();
    public final Deque<JsonRecord> activeQueue = new ArrayDeque<>();

    /**
     * Synchronized so the size check and add cannot interleave with finishRequest; startRequest
     * only submits work to the executor, so the lock is held briefly.
     */
    public synchronized void enqueue(JsonRecord request) {
        if (activeQueue.size() < MAX_REQUEST_COUNT) {
            activeQueue.add(request);
            startRequest(request);
        } else {
            waitingQueue.add(request);
        }
    }

    /**
     * 将响应内容转换成 BaseAdInfo 列表，并且在循环里增加容错处理
     *
     * Parse response content into a BaseAdInfo list with per-item fault tolerance
     */
    public final List<BaseAdInfo> parseAds(ConfigPayload data) {
        List<BaseAdInfo> ads = new ArrayList<>();
        // A null or invalid payload yields an empty list rather than null.
        if (data == null || !data.isValid()) return ads;

        JSONArray list = data.getItems();
        JSONObject configData = data.getData();   // 配置参数

        // An item that raises JSONException is logged and skipped, so the list can be shorter than
        // the array.
        for (int i = 0; i < list.length(); i++) {
            try {
                JSONObject item = list.getJSONObject(i);
                BaseAdInfo ad = GsonHolder.b().iiI1ii1i(item.toString(), BaseAdInfo.class);
                applyConfig(configData, ad);          // 将刷新等配置参数写入广告实体类中
                ads.add(ad);
            } catch (JSONException e) {
                // 单条解析异常仅记录，不影响其他广告
                // A single item failure is logged only; other ads are unaffected
                Logger2.logErrorWithThrowable(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 74), e);
            }
        }
        return ads;
    }

    public final void startRequest(JsonRecord data) {
        ThreadPools.cpuExecutor.execute(() -> {
            try {
                // Ads are delivered only when the result exists, reports success and carries a
                // valid payload; every other case goes to the error branch.
                Result<ConfigPayload> result =
                        AdConfigFactory.createConfig().execute(AppContextHolder.getContext(), data);
                if (result != null && result.isSuccess() && result.getData().isValid()) {
                    List<BaseAdInfo> ads = parseAds(result.getData());
                    data.owner.onAdsLoaded(ads);
                } else {
                    AdErrorInfo errorInfo = new AdErrorInfo();
                    if (result != null) {
                        // With no payload or a zero count, the code comes from the result's error;
                        // otherwise the payload's count is used as the code and its message is
                        // attached. A null result leaves errorInfo at its defaults.
                        if (result.getData() == null || result.getData().getCount() == 0) {
                            errorInfo.setErrorCode(result.getError().value());
                        } else {
                            errorInfo.setErrorCode(result.getData().getCount());
                            errorInfo.setErrorMessage(result.getData().getMessage());
                        }
                    }

                    Logger2.logError(StringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 20) + errorInfo.getErrorCode());
                    data.owner.onAdFailed(errorInfo);
                }
            } catch (Exception e) {
                AdErrorInfo errorInfo = new AdErrorInfo();
                errorInfo.setErrorMessage(StringDecoder.decode(new byte[]{}, 34));
                data.owner.onAdFailed(errorInfo);
                Logger2.logErrorWithThrowable(StringCodec.decode(new byte[]{}, 22),
                        StringDecoder.decode(new byte[]{}, 178), e);
            } finally {
                // Runs on every path, so the active slot is freed and a waiting request can start.
                finishRequest(data);
            }
        });
    }

    /**
     * Promotes at most one waiting request per finished one, taking them in FIFO order because
     * poll takes the head.
     */
    public final synchronized void finishRequest(JsonRecord request) {
        activeQueue.remove(request);
        if (waitingQueue.size() > 0) {
            JsonRecord next = waitingQueue.poll();
            activeQueue.add(next);
            startRequest(next);
        }
    }

    public final void applyConfig(JSONObject cfg, BaseAdInfo ad) {
        // A missing config or ad leaves the ad unchanged.
        if (cfg == null || ad == null) return;
        try {
            // 广告的刷新时间 Ad refresh interval
            long refreshInterval = cfg.optLong(StringDecoder.decode(new byte[]{}, 217));
            // 广告的循环播放时长 Duration of ad loop playback
            int circulationMaxTime = cfg.optInt(StringDecoder.decode(new byte[]{}, 237));

            ad.setRefreshInterval(refreshInterval);
            ad.setCirculationMaxTime(circulationMaxTime);
        } catch (Exception e) {
            Logger2.logErrorWithThrowable(StringCodec.decode(new byte[]{}, 142),
                    StringCodec.decode(new byte[]{}, 101), e);
        }
    }

}

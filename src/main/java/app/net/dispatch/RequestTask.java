/*
 * Passes a JsonRecord on to an ad-load queue after checking the network. getInstance lazily
 * creates one shared RequestTask. dispatch refreshes the network state from the app context. If
 * that refresh fails, it reports an error to the record's owner through onAdFailed and stops.
 * Otherwise it only logs a warning when neither WiFi nor 4G is allowed, and still enqueues the
 * record.
 */
package app.net.dispatch;

import ads.loader.queue.AdLoadQueue;
import app.model.JsonRecord;
import app.runtime.AppContextHolder;
import app.runtime.Logger2;
import ad.error.AdErrorInfo;
import app.netutil.NetUtils;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 请求任务类
 */
public class RequestTask implements Dispatcher {
    public static RequestTask instance;
    /**
     * Each RequestTask has its own queue, so records dispatched through the shared instance all
     * land in this one queue.
     */
    public AdLoadQueue client = new AdLoadQueue();

    public static Dispatcher getInstance() {
        if (instance == null) {
            synchronized (RequestTask.class) {
                // This second null check runs inside the lock, so two threads that both saw null
                // cannot each create an instance.
                if (instance == null) {
                    instance = new RequestTask();
                }
            }
        }
        return instance;
    }

    @Override
    public void dispatch(JsonRecord tracker) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 9), StringDecoder2.decode(new byte[]{}, 36));
        // Exceptions from any step are caught and logged, including a null tracker or its owner,
        // so dispatch never passes them to the caller.
        try {
            Context context = AppContextHolder.getContext();
            // 刷新网络类型
            boolean networkStateSuccess = NetUtils.refreshNetState(context);

            // 如果获取网络状态失败
            if (!networkStateSuccess) {
                // 记录错误日志
                Logger2.logError(
                        StringDecoder2.decode(new byte[]{}, 216),
                        StringDecoder2.decode(new byte[]{}, 105)
                );
                // 创建错误信息对象
                AdErrorInfo errorInfo = new AdErrorInfo();
                // 设置错误信息
                errorInfo.setErrorMessage(StringDecoder.decode(new byte[]{}, 6));
                // 处理错误信息
                tracker.owner.onAdFailed(errorInfo);
                // 方法返回
                return;
            }

            // 判断网络类型是否允许
            boolean networkTypeAllowed = NetUtils.isAllowed(context, AdNetType.NETWORK_WIFI.value()) ||
                    NetUtils.isAllowed(context, AdNetType.NETWORK_4G.value());

            // 记录警告日志，如果网络类型不允许
            if (!networkTypeAllowed) {
                // This only logs a warning; a disallowed network type does not stop the enqueue
                // below.
                Logger2.logWarn(
                        StringDecoder2.decode(new byte[]{}, 173),
                        StringDecoder.decode(new byte[]{}, 79)
                );
            }

            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 202), StringDecoder2.decode(new byte[]{}, 131));
            // 将记录加入请求队列中
            client.enqueue(tracker);
        } catch (Exception e) {
            // 异常捕获，记录错误日志
            Logger2.logErrorWithThrowable(
                    StringDecoder.decode(new byte[]{}, 221),
                    StringDecoder2.decode(new byte[]{}, 250),
                    e
            );
        }
    }

}

package app.intent.launch;

import android.content.Context;

/**
 * 暴露上层调用的接口
 */
public interface Launcher {

    /**
     * 尝试启动应用，同步阻塞等待直至启动的结果返回
     *
     * @param intentUri 启动应用的 uri
     * @param referrer  目标应用的包名
     * @return 启动结果
     */
    boolean launch(Context context, String intentUri, String referrer);

}

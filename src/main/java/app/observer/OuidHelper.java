/*
 * Static entry points that forward to the shared OuidProvider, creating it on first use from the
 * given context.
 */
package app.observer;

import android.content.Context;

public class OuidHelper {

    /**
     * 通过内容观察者获取OUID
     */
    public static String getOuid(Context ctx) {
        return OuidProvider.getInstance(ctx).getOuid();
    }

    /**
     * 判断当前环境是否支持获取OUID
     */
    public static boolean isSupported(Context ctx) {
        return OuidProvider.getInstance(ctx).isReady();
    }
}

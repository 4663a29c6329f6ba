/*
 * Static switches that decide whether event data may be sent and how long to wait between sends.
 * The enabled flag is set and read under the class lock. isReportable() needs the first two
 * identifiers to be non-empty and the tag not blocked. Any exception there, for example an
 * identifier array shorter than two, gives false. getInterval() returns 0 in debug mode. Otherwise
 * it looks up the RemoteConfig interval map.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.ApiLevelUtils;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;

public class SwitchManager {
    private static String tag = StringDecoder.decode(new byte[]{}, 139);
    private static volatile boolean enabled = false;
    private static volatile boolean ready = true;

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    /**
     * 判断是否满足数据可上传
     *
     * @return 可上传，返回真，否则返回假。
     */
    public static boolean isReportable() {
        boolean canReport = false;
        try {
            final String[] Ids = ConfigManager.getInstance().getIdentifiers();
            final boolean hasIds = !TextUtils.isEmpty(Ids[0]) && !TextUtils.isEmpty(Ids[1]);
            final boolean isBlock = ApiLevelUtils.isBlocked(tag);
            canReport = hasIds && !isBlock;
        } catch (Exception ex) {
            Logger2.logError(tag, StringDecoder.decode(new byte[]{}, 199), ex);
        }
        return canReport;
    }

    public static boolean isAvailable() {
        return NetworkUtils.isNetworkConnected();
    }

    public static int getInterval(int priority) {
        if (Logger2.debugMode) {
            Logger2.log(tag, StringDecoder.decode(new byte[]{}, 13));
            return 0;
        }
        // Default kept when the lookup throws, including when the key is absent and unboxing the
        // null result fails.
        int interval = 60000;
        try {
            // The key is priority plus one, so priority 0 reads key 1.
            interval = RemoteConfig.getIntervalMap().get(priority + 1);
        } catch (Exception ignore) {
        }
        Logger2.log(tag, StringDecoder.decode(new byte[]{}, 225) + interval);
        return interval;
    }

    public static synchronized void setEnabled(boolean enabled) {
        SwitchManager.enabled = enabled;
    }
}

/*
 * Obtains the device OAID and caches it in a process-wide singleton, with at most three lookup
 * attempts. getOaid runs under the instance lock. It refuses in a restricted environment and
 * returns a cached non-empty value if there is one. Otherwise it queries once per call:
 * DeviceIdUtils on legacy API levels, or else the provider helper followed by the fallback helper.
 * Each call that queries increments retryCount, so once maxRetries is reached, failures stop
 * further queries.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.xiaomi.onetrack.util.ApiLevelUtils;
import com.xiaomi.onetrack.util.DeviceIdUtils;
import com.xiaomi.onetrack.util.EnvironmentUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.helpers.OaidFallbackHelper;
import com.xiaomi.onetrack.util.oaid.helpers.OaidProviderHelper;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class OaidManager {

    private static final String TAG = "";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile OaidManager instance;
    private final int maxRetries = 3; // 最大重试次数
    private volatile int retryCount = 0; // 当前重试次数
    private volatile boolean loading = false;
    private volatile String oaid = ""; // oaid

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    public OaidManager() {
    }

    /**
     * Example: after three failed calls retryCount is 3, which equals maxRetries, so the fourth
     * call returns the empty cached value without querying.
     */
    private boolean isRetryExhausted() {
        return retryCount >= maxRetries;
    }

    public String getOaid(Context context) {
        synchronized (this) {
            // A restricted environment throws in debug mode and otherwise returns an empty string;
            // either way the cache and the counter are left untouched.
            if (EnvironmentUtils.isRestricted()) {
                if (Logger2.debugMode) {
                    throw new IllegalStateException(StringDecoder2.decode(new byte[]{}, 137));
                } else {
                    Logger2.e(TAG, StringDecoder.decode(new byte[]{}, 198));
                    return "";
                }
            }

            // A cached value is returned before the retry check, so it stays available after the
            // retries are used up.
            if (oaid != null && !oaid.equals("")) {
                return oaid;
            }

            if (isRetryExhausted()) {
                Logger2.d(TAG, StringDecoder.decode(new byte[]{}, 16));
                return oaid;
            }

            // On legacy API levels whatever DeviceIdUtils returns is cached, even an empty value,
            // and no other source is tried.
            if (ApiLevelUtils.isLegacyApiLevel()) {
                oaid = DeviceIdUtils.getOaid(context);
                retryCount++;
                return oaid;
            }

            final String resultFromProvider = new OaidProviderHelper().getOaid(context);
            if (resultFromProvider != null && !resultFromProvider.equals("")) {
                oaid = resultFromProvider;
                retryCount++;
                return oaid;
            }

            final String resultFromFallBack = new OaidFallbackHelper().getOaid(context);

            if (resultFromFallBack != null && !resultFromFallBack.equals("")) {
                oaid = resultFromFallBack;
                retryCount++;
                return oaid;
            }
            // A call where both helpers fail still counts as an attempt and leaves the cached
            // value unchanged.
            retryCount++;
            return oaid;
        }

    }
}
